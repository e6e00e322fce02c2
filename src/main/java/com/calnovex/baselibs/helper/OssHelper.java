/*
 * Uploads local files to an OSS bucket through one static client. initOss must run first: it
 * builds the client from temporary STS credentials with fixed timeouts, concurrency and retry
 * limits, and any exception there is only printed, leaving ossClient unchanged. upLoadAsyn then
 * puts one file under a key built from a path prefix, an image/ folder and the object key. It
 * forwards progress to the caller and, on success, hands back a public URL for the object. The
 * upload runs as an SDK async task, but the method waits for it to finish before returning.
 */
package com.calnovex.baselibs.helper;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calnovex.baselibs.utils.LogUtils;

public class OssHelper {

    /**
     * Shared by every upload and replaced on each initOss call.
     */
    public static OSSClient ossClient;

    public static void initOss(Context context, String accessKeyId, String accessKeySecret, String securityToken){
        try {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    accessKeyId, accessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            // Both timeouts are in milliseconds, so 60 * 1000 is 60 seconds.
            conf.setConnectionTimeout(60 * 1000); // 连接超时
            conf.setSocketTimeout(60 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数


             // The endpoint can be overridden through a JVM system property; otherwise a fixed
             // default endpoint is used.
             ossClient = new OSSClient(context,
                    System.getProperty("paotuan.oss.endpoint", "https://oss-cn-beijing.aliyuncs.com"),
                    credentialProvider,
                    conf);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void upLoadAsyn(final String objectKey,String uploadFilePath, final onCallBack callBack, final String path){
        try {
            // The key is path + "image/" + objectKey with no separator added: path "user/" and key
            // "a.jpg" give "user/image/a.jpg".
            PutObjectRequest put = new PutObjectRequest("demo-uploads",path + "image/" + objectKey, uploadFilePath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    LogUtils.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    // Passes through the bytes sent so far and the total size from each SDK
                    // progress update.
                    callBack.onProgress(currentSize, totalSize);
                }
            });
            OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtils.d("PutObject", "UploadSuccess");
                    // Builds a public, unsigned URL from the same bucket and key as the put
                    // request.
                    String url = ossClient.presignPublicObjectURL("demo-uploads", path + "image/" + objectKey);
                    LogUtils.d("PutObject", "get url: "+url);
                    callBack.onSuccess(url);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The caller receives no error details; the client or service error is only
                    // logged.
                    callBack.onFailure();
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        LogUtils.d("ErrorCode", clientExcepion.getMessage());
                    }
                    if (serviceException != null) {
                        // 服务异常
                        LogUtils.d("ErrorCode", serviceException.getErrorCode());
                    }
                }
            });
            // Blocks the calling thread until the upload task finishes.
            task.waitUntilFinished();
        }
        catch (Exception e){
            e.printStackTrace();
            // Exceptions thrown while building or running the request, including a null ossClient
            // when initOss never succeeded, are reported to the caller as a failure.
            callBack.onFailure();
        }


    }

    /**
     * onFailure can come either from the SDK failure callback or from upLoadAsyn's own catch
     * block.
     */
    public static interface onCallBack{
        void onSuccess(String url);
        void onFailure();
        void onProgress(long currentSize, long totalSize);
    }
}
