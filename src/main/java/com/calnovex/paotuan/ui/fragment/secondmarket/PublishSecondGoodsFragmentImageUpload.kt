/*
 * Works as one step of a queue kept in the fragment: imageList holds images not yet sent and
 * pushImageList collects the URLs returned. On success the URL is stored, the sent image is
 * removed, and pushCarouselImg is called again. On failure bannerList is cleared, and the dialog
 * and adapter are updated on the UI thread.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils

/**
 * 上传第一张待传图片，成功后继续上传下一张
 * @property fragment PublishSecondGoodsFragment
 * @property name String
 */
internal class PublishSecondGoodsFragmentImageUpload(private val fragment: PublishSecondGoodsFragment, private val name: String) : Runnable {
    override fun run() {
        // imageList must hold at least one item when run starts, since index 0 is read directly.
        OssHelper.upLoadAsyn(name, fragment.imageList[0], object : OssHelper.onCallBack {
            override fun onSuccess(url: String) {
                LogUtils.d("upLoadAsyn: onSuccess  :$url")
                fragment.pushImageList.add(url)
                fragment.imageList.removeAt(0)
                fragment.pushCarouselImg()
            }

            override fun onFailure() {
                fragment.bannerList.clear()
                // If the fragment is no longer attached, activity is null and the dialog and
                // adapter steps are skipped.
                fragment.activity?.runOnUiThread {
                    fragment.hideLoadingDialog()
                    LogUtils.d("图片上传错误")
                    fragment.pushGoodAdapter?.notifyDataSetChanged()
                }
                LogUtils.d("upLoadAsyn: onFailure")
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {}
        }, "market/")
    }
}
