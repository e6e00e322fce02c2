/*
 * When run, uploads one image through OssHelper under the "market/" prefix. On success, a type of
 * 1 stores the returned URL in the fragment's id_door_url, and both outcomes hide the fragment's
 * loading dialog.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils

// 图片上传
internal class AddCommodityFragmentImageUpload(
    private val fragment: AddCommodityFragment,
    private val name: String?,
    private val url: String?,
    private val type: Int
) :
    Runnable {

    override fun run() {
        OssHelper.upLoadAsyn(name, url,
            object : OssHelper.onCallBack {
                override fun onProgress(currentSize: Long, totalSize: Long) {}
                override fun onSuccess(url: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :$url")
                    // Only type 1 is recorded; any other type still closes the dialog but keeps no
                    // URL.
                    if (type == 1) {
                        fragment.id_door_url = url
                    }
                    fragment.hideLoadingDialog()
                }

                override fun onFailure() {
                    // The dialog is hidden on the UI thread, and only while the fragment still has
                    // an activity; with none attached, the block is skipped.
                    fragment.activity?.runOnUiThread {
                        fragment.hideLoadingDialog()
                        LogUtils.d("图片上传错误")
                    }
                    LogUtils.d("upLoadAsyn: onFailure")
                }
            }, "market/"
        )
    }
}
