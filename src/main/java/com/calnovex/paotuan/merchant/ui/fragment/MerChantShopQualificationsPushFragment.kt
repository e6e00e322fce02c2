/*
 * Collects the business license and catering service license images for a shop being added, then
 * passes an AddShopBean on to the ID card step. initView reads the bean from the arguments and,
 * when MerChantApp.shopInfoBean exists, pre-fills and shows both license URLs. Tapping a card
 * opens the Matisse picker with that card's request code. onActivityResult previews the chosen
 * file and uploads it through OssHelper on a background thread. The two URL fields are written by
 * the pre-fill and by a successful upload, and the next button copies whatever they hold at that
 * moment into the bean.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

class MerChantShopQualificationsPushFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>() ,TestContract.View{

    /**
     * Request code for the business license picker; onActivityResult compares against it to send
     * the result to the right image view and field.
     */
    private val CODE_CHOOSE_LICENSE = 24

    private val CODE_CHOOSE_CATERING = 25

    private var mAddShopBean: AddShopBean? = null
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Remote URL sent on for the business license; it starts empty and is replaced by the pre-fill
     * or by a successful upload.
     */
    var business_license_image : String = ""
    var catering_service_license_image : String = ""

    override fun lazyLoad() {

    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
       return R.layout.m_fragment_shop_qualifications_push
    }

    override fun initView(view: View) {
        super.initView(view)


        // Sets the header's top margin to the status bar height so the header sits below the
        // status bar.
        val statueBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        var titleView = requireView().findViewById<RelativeLayout>(R.id.rl_shop_info_push_head)
        var layoutParam = titleView.layoutParams as RelativeLayout.LayoutParams
        layoutParam.topMargin = statueBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_shop_info_push_head).layoutParams = layoutParam

        try {
            val bundle = arguments
            // If the argument is missing, the bean stays null, the assignments in the next-step
            // listener are skipped, and a null bean is passed forward.
            mAddShopBean = bundle?.getParcelable<Parcelable>("addShopBean") as AddShopBean?
            LogUtils.d("mAddShopBean:${mAddShopBean}")
        }catch (e : Exception){
            e.printStackTrace()
        }

        if (MerChantApp.shopInfoBean != null) {
            // When license or the image field is null, `?.` yields null and toString turns it into
            // the text "null".
            business_license_image = MerChantApp.shopInfoBean!!.license?.business_license_image.toString()
            catering_service_license_image = MerChantApp.shopInfoBean!!.license?.catering_service_license_image.toString()

            Glide.with(requireActivity()).load(business_license_image).into(requireView().findViewById<ImageView>(R.id.im_business_license_view))
            Glide.with(requireActivity()).load(catering_service_license_image).into(requireView().findViewById<ImageView>(R.id.im_catering_view))

        }


        // Reads the URL fields at tap time, so an upload still running leaves the earlier value in
        // the bean.
        requireView().findViewById<Button>(R.id.button_next_step_licence).setOnClickListener {

            mAddShopBean?.business_license_image = business_license_image
            mAddShopBean?.catering_service_license_image = catering_service_license_image


            val bundle = Bundle()
            bundle.putParcelable("addShopBean", mAddShopBean)
            Navigation.findNavController(it).navigate(R.id.to_merchant_id_card_push,bundle)
        }

        requireView().findViewById<ImageView>(R.id.image_shop_qualifications_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        // Each card asks for a single image; the request code decides which view and field the
        // result updates.
        requireView().findViewById<CardView>(R.id.cv_business_license_view).setOnClickListener {
            choosePic(1, CODE_CHOOSE_LICENSE)
        }
        requireView().findViewById<CardView>(R.id.cv_catering_view).setOnClickListener {
            choosePic(1, CODE_CHOOSE_CATERING)
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only OK results that carry data are handled; the first path is shown at once as a local
        // preview before its upload finishes.
        if (requestCode == CODE_CHOOSE_LICENSE && resultCode == Activity.RESULT_OK && data != null) {
            val paths = Matisse.obtainPathResult(data)
            if (paths != null) {

                Glide.with(requireActivity()).load(paths[0]).into(requireView().findViewById<ImageView>(R.id.im_business_license_view))
                // pos 1 sends the uploaded URL to business_license_image and pos 2 sends it to
                // catering_service_license_image.
                pushCarouselImg(paths[0], 1)

            }

        }
        if (requestCode == CODE_CHOOSE_CATERING && resultCode == Activity.RESULT_OK && data != null) {
            val paths = Matisse.obtainPathResult(data)
            if (paths !=null) {

                Glide.with(requireActivity()).load(paths[0]).into(requireView().findViewById<ImageView>(R.id.im_catering_view))

                pushCarouselImg(paths[0], 2)
            }
        }
    }


    /**
     * Opens the Matisse picker with camera capture through the file provider authority, at most
     * `limit` items, portrait only, and GIFs checked by GifSizeFilter against 320×320 and 5 * K *
     * K.
     */
    private fun choosePic(limit: Int, requestCode: Int) {
        Matisse.from(this)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, "com.calnovex.paotuan.fileprovider")
            )
            .maxSelectable(limit)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())    // for glide-V4
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(requestCode)
    }

    private fun showLoadingDialog() {
        // Dismisses any existing dialog first, so repeated uploads do not stack dialogs.
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)

    }

    fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    /**
     * Uploads the file under "market/", using the last path segment as the file name. For example,
     * "/storage/DCIM/IMG_1.jpg" gives "IMG_1.jpg".
     */
    private fun pushCarouselImg(path: String, pos : Int) {
        val paths = path.split("/")
        val file = paths[paths.size - 1]
        LogUtils.d(file)
        // The loading dialog is created on the UI thread, while the upload runs on a new thread.
        requireActivity().runOnUiThread {
            showLoadingDialog()
        }
        val upLoadAsyn = Thread {
            OssHelper.upLoadAsyn(file, path, object : OssHelper.onCallBack {
                override fun onSuccess(url: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :" + url)
                    // A pos value other than 1 or 2 leaves both fields unchanged.
                    if (pos == 1){
                        business_license_image = url
                    }else if (pos == 2){
                        catering_service_license_image = url
                    }

                    hideLoadingDialog()
                }

                override fun onFailure() {
                    // `activity?.` skips the UI work when the fragment is no longer attached; a
                    // failed upload keeps the field's previous value.
                    activity?.runOnUiThread {
                        hideLoadingDialog()
                        LogUtils.d("图片上传错误")
                    }
                    LogUtils.d("upLoadAsyn: onFailure")

                }

                override fun onProgress(currentSize: Long, totalSize: Long) {
                }

            }, "market/")
        }
        upLoadAsyn.start()

    }

}
