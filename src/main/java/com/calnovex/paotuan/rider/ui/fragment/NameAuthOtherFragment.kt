/*
 * Lets a rider view and edit their student verification details. initView reads an AuthBean from
 * the fragment arguments and fills in the student-ID image, the student number and the
 * poor-student radio buttons. Picking a new image opens Matisse, and onActivityResult previews the
 * image and uploads it on a background thread through OssHelper, which stores the returned URL in
 * student_idcard_url. Submit copies student_idcard_url, the typed number, poor_students and the
 * logged-in mobile into the same bean and passes it to the presenter's authRiderInfo.
 * showAuthRiderInfo then moves to the main destination, and most other View callbacks do nothing.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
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

class NameAuthOtherFragment : BaseMvpFragment<RiderHomeContract.View, RiderHomeContract.Presenter>()
    , RiderHomeContract.View {
    override fun createPresenter(): RiderHomeContract.Presenter {
        return RiderHomePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_other_auth
    }

    override fun lazyLoad() {

    }

    override fun showPaoTuiList(paoTuiList: PaoTuiBean) {

    }

    override fun showOrderList(orderBean: OrderBean) {

    }

    override fun showAddress(addressesBean: AddressBean) {

    }

    override fun showTakingOrder() {

    }

    override fun showUpdateOrderStatus() {

    }

    override fun showRiderPosition() {

    }

    override fun showGetAuthRiderInfo(authBean: AuthBean) {

    }

    /**
     * This is the View callback for the authorization result; it takes the NavController from the
     * submit button and leaves through the rider_to_main action.
     */
    override fun showAuthRiderInfo(authBean: AuthBean) {
        LogUtils.d("showAuthRiderInfo: $authBean")
        Navigation.findNavController(requireView().findViewById(R.id.button_submit)).navigate(R.id.rider_to_main)

    }

    override fun showUpdatePaoTuiStatus() {

    }

    override fun showOss(ossBean: OssBean) {

    }

    override fun showTakingPaoTuiOrder() {

    }

    /**
     * Stays null when no "authBean" argument was passed, in which case initView fills nothing and
     * the safe calls in submit set no fields.
     */
    var authBean: AuthBean? = null
    private var mLoadingDialog : LoadingDialog?= null
    override fun initView(view: View) {
        super.initView(view)
        try {
            // The key matches the one PersonalDataFragment puts into its Bundle.
            authBean = arguments?.getParcelable("authBean")
            LogUtils.d("authBean:$authBean")
            if (authBean != null) {
                Glide.with(requireActivity()).load(authBean?.student_idcard_url)
                        .into(requireView().findViewById<ImageView>(R.id.im_student_idcard))
                requireView().findViewById<EditText>(R.id.et_student_number).setText(authBean?.student_number, TextView.BufferType.EDITABLE)
                // A null value in the bean keeps the default 1, so an empty bean submits "not
                // poor" unless the user taps "yes".
                poor_students = authBean?.poor_students ?: poor_students
                // Prefilling this means a submit without picking a new image sends the existing
                // URL back unchanged.
                student_idcard_url = authBean?.student_idcard_url
                // A value of 0 checks "yes" and 1 checks "no"; any other value checks neither
                // button, while poor_students still holds that value.
                if (authBean?.poor_students != null && authBean?.poor_students == 0) {
                    requireView().findViewById<RadioButton>(R.id.rb_poor_students_yes).isChecked = true
                } else {
                    if (authBean?.poor_students != null && authBean?.poor_students == 1) {
                        requireView().findViewById<RadioButton>(R.id.rb_poor_students_no).isChecked = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_student_idcard).setOnClickListener {
            // Allows one item under request code 27, which onActivityResult matches.
            choosePic(1, CODE_CHOOSE_BANNER_STUDENT)
        }
        requireView().findViewById<RadioButton>(R.id.rb_poor_students_yes).setOnClickListener {
            poor_students = 0
        }
        requireView().findViewById<RadioButton>(R.id.rb_poor_students_no).setOnClickListener {
            poor_students = 1
        }
        requireView().findViewById<Button>(R.id.button_submit).setOnClickListener {
            // Sends whichever URL is current at tap time: the prefilled one, or the one set by the
            // last upload that finished.
            authBean?.student_idcard_url = student_idcard_url
            authBean?.student_number = requireView().findViewById<EditText>(R.id.et_student_number).text.toString()
            authBean?.poor_students = poor_students
            authBean?.mobile = RiderUserLoginManager.instance.userMobile
            LogUtils.d("authBean:$authBean")
            mPresenter?.authRiderInfo(authBean!!)
        }
    }
    /**
     * Set from the incoming bean or by a successful type 1 upload, and read only when submit is
     * tapped.
     */
    var student_idcard_url: String? = null
    // 0 = poor student, 1 = not a poor student
    var poor_students: Int  = 1
    private val CODE_CHOOSE_BANNER_STUDENT = 27

    /**
     * Opens the Matisse picker for all MIME types, with camera capture through the given
     * FileProvider authority. GIFs are filtered at 320×320 px and 5 * K * K bytes, which is 5 MiB
     * with Matisse's K of 1024. The result comes back through onActivityResult with resultCode
     * used as the request code.
     */
    private fun choosePic(maxSelectable: Int, resultCode: Int) {
        Matisse.from(this@NameAuthOtherFragment)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .capture(true)
                .captureStrategy( CaptureStrategy(true, "com.calnovex.paotuan.fileprovider"))
                .maxSelectable(maxSelectable)
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(resultCode)
    }

    private fun showLoadingDialog() {
        // Dismissing the old dialog first keeps only one dialog referenced, so hideLoadingDialog
        // closes the visible one.
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    internal fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    /**
     * Uses the last path segment as the upload name; for example, "/sdcard/DCIM/a.jpg" gives
     * "a.jpg". It passes "market/" as the last OssHelper argument, and only type 1 stores the
     * returned URL.
     */
    private fun pushCarouselImg(url: String, type: Int) {
        val split = url.split("/")
        val formatName = split[split.size - 1]
        LogUtils.d(formatName)
        // The dialog is posted to the UI thread before the upload thread starts.
        requireActivity().runOnUiThread { showLoadingDialog() }
        Thread{
            OssHelper.upLoadAsyn(formatName, url, object : OssHelper.onCallBack {
                override fun onSuccess(url: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :$url")
                    if (type == 1) {
                        student_idcard_url = url
                    }
                    hideLoadingDialog()
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {

                }

                override fun onFailure() {
                    // Uses activity?, so the dialog is dismissed only while the fragment is still
                    // attached.
                    activity?.runOnUiThread {
                        hideLoadingDialog()
                        LogUtils.d("图片上传错误")
                    }
                    LogUtils.d("upLoadAsyn: onFailure")
                }
            }, "market/")
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when{
            // Only the picker's request with RESULT_OK is handled, so a cancelled pick leaves the
            // image and URL unchanged.
            requestCode == CODE_CHOOSE_BANNER_STUDENT && resultCode== Activity.RESULT_OK -> {
                if (data != null) {
                    val mList = Matisse.obtainPathResult(data)
                    if (mList != null) {
                        // Only the first path is used; the local file is previewed at once, before
                        // the upload finishes.
                        Glide.with(requireActivity()).load(mList[0]).into(requireView().findViewById<ImageView>(R.id.im_student_idcard))
                        pushCarouselImg(mList[0], 1)
                    }
                }
            }
        }

    }

}
