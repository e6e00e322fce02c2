/*
 * Collects a rider's real-name verification data: ID number, name, and three ID-card photos
 * (front, back, and holding the card). When the view is set up, the fragment asks the presenter
 * for upload credentials, which come back through showOss and are passed to OssHelper on a
 * background thread. Tapping a photo area opens the Matisse picker with that slot's request code.
 * onActivityResult then previews the picked file and hands it to pushCarouselImg, which uploads it
 * and stores the returned remote URL in the matching field. The next button builds a new AuthBean
 * from those fields and the text inputs and navigates with it in a bundle.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.AddressBean
import com.calnovex.paotuan.rider.bean.AuthBean
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OssBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderHomeContract
import com.calnovex.paotuan.rider.mvp.presenter.RiderHomePresenter
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

class NameAuthFragment : BaseMvpFragment<RiderHomeContract.View, RiderHomeContract.Presenter>(),
    RiderHomeContract.View {
    override fun createPresenter(): RiderHomeContract.Presenter {
        return RiderHomePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // The reply arrives asynchronously in showOss below, so credentials may not be set up yet
        // when this method returns.
        mPresenter?.getOss()
        var authBean: AuthBean? = null
        // Each !! throws if its URL is null, and the catch below then skips every later prefill
        // step. Fields assigned before the failure keep their values.
        try {
            authBean = arguments?.getParcelable("authBean")
            if (authBean != null) {
                // Keeping the existing URLs means the next button resubmits them unless the user
                // replaces a photo.
                id_card_front_url = authBean.idcard_front_url!!
                id_card_back_url = authBean.idcard_back_url!!
                id_card_holding_url = authBean.idcard_holding_url!!
                Glide.with(requireActivity())
                    .load(authBean!!.idcard_front_url)
                    .into(requireView().findViewById<ImageView>(R.id.im_idcard_front_url))
                Glide.with(requireActivity())
                    .load(authBean!!.idcard_back_url)
                    .into(requireView().findViewById<ImageView>(R.id.im_idcard_back))
                Glide.with(requireActivity())
                    .load(authBean!!.idcard_holding_url)
                    .into(requireView().findViewById<ImageView>(R.id.im_idcard_holding))
                requireView().findViewById<EditText>(R.id.et_idcard).setText(
                    authBean!!.idcard,
                    TextView.BufferType.EDITABLE
                )
                requireView().findViewById<EditText>(R.id.et_rider_name).setText(
                    authBean!!.rider_name,
                    TextView.BufferType.EDITABLE
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each area passes its own request code, which is how onActivityResult knows which slot
        // the picked file belongs to.
        requireView().findViewById<RelativeLayout>(R.id.rl_idcard_front).setOnClickListener {
            choosePic(1, CODE_CHOOSE_BANNER_FRONT)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_idcard_back).setOnClickListener {
            choosePic(1, CODE_CHOOSE_BANNER_BACK)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_idcard_holding).setOnClickListener {
            choosePic(1, CODE_CHOOSE_BANNER_HOLDING)
        }
        // The three URL fields still hold "" if no prefill happened and no upload has succeeded
        // yet, including while an upload is still running.
        requireView().findViewById<Button>(R.id.button_next_auth).setOnClickListener { v ->
            val authBean = AuthBean()
            // This throws inside the click handler if getUid() returns null or a non-numeric
            // string, because nothing here catches it.
            authBean.id = RiderUserLoginManager.getInstance().getUid()!!.toInt()
            authBean.idcard_front_url = id_card_front_url
            authBean.idcard_back_url = id_card_back_url
            authBean.idcard_holding_url = id_card_holding_url
            authBean.idcard = requireView().findViewById<EditText>(R.id.et_idcard).getText().toString()
            authBean.rider_name = requireView().findViewById<EditText>(R.id.et_rider_name).getText().toString()
            LogUtils.d("authBean: " + authBean)
            val bundle = Bundle()
            // The "authBean" key is the same one initView reads from its arguments.
            bundle.putParcelable("authBean", authBean)
            Navigation.findNavController(v).navigate(R.id.rider_to_name_auth_other, bundle)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_real_name_auth
    }

    /**
     * maxSelect is always 1 at the call sites, and pic comes back as requestCode in
     * onActivityResult. In Matisse, Filter.K is 1024, so 5 * K * K is 5,242,880, and the capture
     * authority must match a FileProvider declared in the manifest.
     */
    private fun choosePic(maxSelect: Int, pic: Int) {
        Matisse.from(this)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, "com.calnovex.paotuan.fileprovider")
            ).maxSelectable(maxSelect)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(pic)
    }

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Dismissing any tracked dialog first keeps at most one dialog referenced by mLoadingDialog.
     */
    private fun showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * The reference is not cleared here, so the next showLoadingDialog dismisses the same dialog
     * again before it replaces it.
     */
    fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * These request codes correspond to upload types 1, 2 and 3 in pushCarouselImg.
     */
    private val CODE_CHOOSE_BANNER_FRONT = 24
    private val CODE_CHOOSE_BANNER_BACK = 25
    private val CODE_CHOOSE_BANNER_HOLDING = 26
    /**
     * These hold remote URLs, not local paths. They are filled by the prefill in initView or by a
     * successful upload, and are otherwise "".
     */
    var id_card_front_url: String = ""
    var id_card_back_url: String = ""
    var id_card_holding_url: String = ""
    /**
     * type selects the field to fill: 1 is front, 2 is back and 3 is holding. For example, the
     * path "/storage/emulated/0/DCIM/a.jpg" gives the object name "a.jpg".
     */
    private fun pushCarouselImg(url: String, type: Int) {
        // The uploaded object is named after the last path segment of the local file
        val strName = url.split("/").toTypedArray()[url.split("/").toTypedArray().size - 1]
        LogUtils.d(strName)
        // The dialog is shown on the UI thread, while the upload call itself runs on a new plain
        // thread.
        requireActivity().runOnUiThread(Runnable { showLoadingDialog() })
        Thread(Runnable {
            OssHelper.upLoadAsyn(strName, url, object : OssHelper.onCallBack {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                }

                // This url parameter shadows the method's local path and is the remote URL
                // reported by OssHelper.
                override fun onSuccess(url: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :$url")
                    // Any other type updates no field, but the dialog is still hidden.
                    when (type) {
                        1 -> {
                            id_card_front_url = url
                        }

                        2 -> {
                            id_card_back_url = url
                        }

                        3 -> {
                            id_card_holding_url = url
                        }
                    }
                    hideLoadingDialog()
                }

                // On failure the field keeps its previous URL or "", while the preview set in
                // onActivityResult still shows the newly picked picture.
                override fun onFailure() {
                    // If the fragment is detached, activity is null, and neither the dismissal nor
                    // its log runs.
                    activity?.runOnUiThread(Runnable {
                        hideLoadingDialog()
                        LogUtils.d("图片上传错误")
                    })
                    LogUtils.d("upLoadAsyn: onFailure")
                }

            }, "market/")
        }).start()
    }

    /**
     * The three blocks differ only in request code, target ImageView and upload type. Each one
     * acts only on RESULT_OK with non-null data. Only the first path is used, matching
     * maxSelectable(1). The preview loads the local file right away, before the upload finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_CHOOSE_BANNER_FRONT && resultCode == RESULT_OK) {
            if (data != null) {
                val mResults = Matisse.obtainPathResult(data)
                if (mResults != null) {
                    Glide.with(requireActivity())
                        .load(mResults[0])
                        .into(requireView().findViewById<ImageView>(R.id.im_idcard_front_url))
                    pushCarouselImg(mResults[0], 1)
                }
            }
        }
        if (requestCode == CODE_CHOOSE_BANNER_BACK && resultCode == RESULT_OK) {
            if (data != null) {
                val mResults = Matisse.obtainPathResult(data)
                if (mResults != null) {
                    Glide.with(requireActivity())
                        .load(mResults[0])
                        .into(requireView().findViewById<ImageView>(R.id.im_idcard_back))
                    pushCarouselImg(mResults[0], 2)
                }
            }
        }
        if (requestCode == CODE_CHOOSE_BANNER_HOLDING && resultCode == RESULT_OK) {
            if (data != null) {
                val mResults = Matisse.obtainPathResult(data)
                if (mResults != null) {
                    Glide.with(requireActivity())
                        .load(mResults[0])
                        .into(requireView().findViewById<ImageView>(R.id.im_idcard_holding))
                    pushCarouselImg(mResults[0], 3)
                }
            }
        }
    }

    /**
     * Nothing is fetched lazily on this screen.
     */
    override fun lazyLoad() {}

    /**
     * Of the contract's view callbacks, only showOss has a body here; the rest ignore their data.
     */
    override fun showGetAuthRiderInfo(authBean: AuthBean) {
    }

    override fun showAddress(addressesBean: AddressBean) {
    }

    override fun showOrderList(orderBean: OrderBean) {
    }

    override fun showRiderPosition() {
    }

    override fun showTakingOrder() {
    }

    override fun showTakingPaoTuiOrder() {
    }

    override fun showUpdateOrderStatus() {
    }

    override fun showAuthRiderInfo(authBean: AuthBean) {
    }

    /**
     * requireActivity() is evaluated on the new thread, so it throws IllegalStateException if the
     * fragment has been detached by the time that thread runs.
     */
    override fun showOss(ossBean: OssBean) {
        Thread(Runnable {
            LogUtils.d("ossBean received")
            OssHelper.initOss(
                requireActivity(),
                ossBean.accessKeyId,
                ossBean.accessKeySecret,
                ossBean.securityToken
            )
        }).start()
    }

    override fun showPaoTuiList(paoTuiList: PaoTuiBean) {
    }

    override fun showUpdatePaoTuiStatus() {
    }
}
