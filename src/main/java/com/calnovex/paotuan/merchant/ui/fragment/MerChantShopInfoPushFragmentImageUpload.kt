/*
 * Uploads one image to OSS under the "market/" prefix when run, and stores the returned URL on the
 * owning MerChantShopInfoPushFragment. The type chooses the field: 1 writes id_door_url, 2 writes
 * id_environmental_url, and any other value stores nothing. Both outcomes hide the fragment's
 * loading dialog. On failure this happens through the activity's UI thread and is skipped if the
 * fragment has no activity.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils

/**
 * oss图片上传
 */
internal class MerChantShopInfoPushFragmentImageUpload(
    private val fragment: MerChantShopInfoPushFragment,
    private val name: String,
    private val url: String,
    private val type: Int
) :
    Runnable {
    override fun run() {
        OssHelper.upLoadAsyn(name, url, object : OssHelper.onCallBack {
            override fun onSuccess(noteUrl: String) {
                LogUtils.d("upLoadAsyn: onSuccess  :$noteUrl")
                if (type == 1) {
                    fragment.id_door_url = noteUrl
                } else if (type == 2) {
                    fragment.id_environmental_url = noteUrl
                }
                fragment.hideLoadingDialog()
            }

            override fun onFailure() {
                fragment.activity?.runOnUiThread {
                    fragment.hideLoadingDialog()
                    LogUtils.d("图片上传错误")
                }
                LogUtils.d("upLoadAsyn: onFailure")
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {

            }

        }, "market/")
    }
}
