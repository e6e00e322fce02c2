/*
 * Collects the front, back and holding ID card photos for a shop that is being added, then submits
 * the shop through the presenter. initView reads the AddShopBean argument and prefills the three
 * images from MerChantApp.shopInfoBean when it exists. Tapping a card opens the Matisse picker,
 * and onActivityResult shows the picked file before pushCarouselImg uploads it on a background
 * thread. On upload success, the result string is stored in the matching image field. The
 * next-step click copies those three fields, the login uid and fixed offer and fee values into the
 * bean, and calls addShop; showAddShop then navigates home.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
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
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.bean.ShopActivities
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.mvp.contract.MerchantContract
import com.calnovex.paotuan.merchant.mvp.presenter.MerchantPresenter
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.m_fragment_shop_id_card_push.*

class MerChantShopIdCardPushFragment : BaseMvpFragment<MerchantContract.View, MerchantContract.Presenter>(),
    MerchantContract.View {
    // Holds at most one loading dialog: showLoadingDialog dismisses any earlier one before it
    // assigns a new one.
    private var mLoadingDialog: LoadingDialog? = null
    // Read from the fragment arguments under the key "addShopBean" and completed by the next-step
    // click before it is sent to addShop.
    private var mAddShopBean: AddShopBean? = null

    // Request codes that tell onActivityResult which of the three card slots a picker result
    // belongs to.
    private val CODE_CHOOSE_FRONT = 24
    private val CODE_CHOOSE_BACK = 25
    private val CODE_CHOOSE_HOLDING = 26

    // Shared between the upload callbacks, which write them, and the next-step click, which copies
    // them into the bean. They start empty and may be prefilled from shopInfoBean.
    var front_id_card_image: String = ""
    var back_id_card_image: String = ""
    var holding_id_card_image: String = ""

    override fun createPresenter(): MerchantContract.Presenter {
        return MerchantPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_shop_id_card_push
    }

    override fun lazyLoad() {

    }

    // Presenter callback after addShop succeeds. The header view is used only to find the
    // NavController for the push_to_home action.
    override fun showAddShop() {
        LogUtils.d("---添加商铺成功----")
        Navigation.findNavController(rl_shop_info_push_head).navigate(R.id.push_to_home)
    }

    // Required by MerchantContract.View. This screen leaves both category and OSS callbacks empty.
    override fun showCategoryList(businessCategoryList: List<BusinessCategory>) {

    }

    override fun showOss(ossBean: OssBean) {
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pushes the header below the status bar by setting its top margin to the status bar
        // height.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val params: RelativeLayout.LayoutParams = rl_shop_info_push_head.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        rl_shop_info_push_head.layoutParams = params

        // A failing getParcelable is only printed, so the screen still opens with mAddShopBean
        // left null.
        try {
            mAddShopBean = arguments?.getParcelable("addShopBean")
            LogUtils.d("mAddShopBean:${mAddShopBean}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Prefill path: the stored strings become the starting field values and are loaded into
        // the three previews.
        if (null != MerChantApp.shopInfoBean) {
            front_id_card_image = MerChantApp.shopInfoBean!!.front_id_card_image.toString()
            back_id_card_image = MerChantApp.shopInfoBean!!.back_id_card_image.toString()
            holding_id_card_image = MerChantApp.shopInfoBean!!.holding_id_card_image.toString()

            Glide.with(requireActivity()).load(front_id_card_image).into(im_face_view)
            Glide.with(requireActivity()).load(back_id_card_image).into(im_reverse_view)
            Glide.with(requireActivity()).load(holding_id_card_image).into(im_hold_view)
        }
        // Submit order: the three image fields go in first, then the user id, the fixed offer and
        // fees, and finally the addShop call. Each assignment is skipped when the bean is null.
        button_next_step_reverse.setOnClickListener {
            if (null != mAddShopBean) {
                mAddShopBean!!.front_id_card_image = front_id_card_image
            }
            if (null != mAddShopBean) {
                mAddShopBean!!.back_id_card_image = back_id_card_image
            }
            if (null != mAddShopBean) {
                mAddShopBean!!.holding_id_card_image = holding_id_card_image
            }
            if (null != mAddShopBean) {
                // The login uid must be present and numeric for toLong() to succeed.
                mAddShopBean!!.user_id = MerChantUserLoginManager.instance.uid!!.toLong()
            }
            // 固定的满减活动、配送费和起送价
            val shopActivities: ShopActivities? = ShopActivities()
            // The single fixed discount entry attached to every submitted shop, as the comment
            // above says.
            shopActivities?.icon_name = "减"
            shopActivities?.name = "满减优惠"
            shopActivities?.description = "满30减5，满60减8"
            if (null != mAddShopBean) {
                mAddShopBean!!.activitiesJson = listOf<ShopActivities>(shopActivities!!)
            }
            if (null != mAddShopBean) {
                // Both amounts are sent as strings: delivery fee "5" and minimum order "20".
                mAddShopBean!!.float_delivery_fee = "5"
            }
            if (null != mAddShopBean) {
                mAddShopBean!!.float_minimum_order_amount = "20"
            }
            LogUtils.d("mAddShopBean" + mAddShopBean.toString())
            mPresenter?.addShop(mAddShopBean!!)
        }
        image_shop_id_card_back.setOnClickListener {
            // Returns to the previous navigation destination without submitting.
            Navigation.findNavController(it!!).navigateUp()
        }
        cv_face_view.setOnClickListener {
            // Only one file can be selected, and the request code routes the result to the front
            // slot.
            choosePic(1,CODE_CHOOSE_FRONT)
        }
        cv_reverse_view.setOnClickListener {
            choosePic(1,CODE_CHOOSE_BACK)
        }
        cv_hold_card_view.setOnClickListener {
            choosePic(1,CODE_CHOOSE_HOLDING)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three branches differ only in the request code, target view and type number. The
        // type number (1, 2 or 3) must match the when branches in pushCarouselImg. Only the first
        // path is used, since maxSelectable is 1.
        if (requestCode == CODE_CHOOSE_FRONT && resultCode == Activity.RESULT_OK && data != null
        ) {
            val list: MutableList<String>? = Matisse.obtainPathResult(data)
            if (null == list) {
                return
            }
            // The preview shows the local file right away, before the upload finishes. If the
            // upload fails, onFailure reloads the previously stored value.
            Glide.with(requireActivity()).load(list[0]).into(im_face_view)
            pushCarouselImg(list[0],1)
        }
        if (requestCode == CODE_CHOOSE_BACK && resultCode == Activity.RESULT_OK && data != null
        ) {
            val list: MutableList<String>? = Matisse.obtainPathResult(data)
            if (null == list) {
                return
            }
            Glide.with(requireActivity()).load(list[0]).into(im_reverse_view)
            pushCarouselImg(list[0],2)
        }
        if (requestCode == CODE_CHOOSE_HOLDING && resultCode == Activity.RESULT_OK && data != null
        ) {
            val list: MutableList<String>? = Matisse.obtainPathResult(data)
            if (null == list) {
                return
            }
            Glide.with(requireActivity()).load(list[0]).into(im_hold_view)
            pushCarouselImg(list[0],3)
        }
    }

    // Configures the picker: all MIME types, camera capture through the given file provider
    // authority, a GifSizeFilter of 320 by 320 and 5 * K * K, and portrait only. It also uses the
    // Glide engine, original mode up to 10, and a maxSize selection limit; the result returns
    // under requestCode.
    private fun choosePic(maxSize: Int, requestCode: Int) {
        Matisse.from(this)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.calnovex.paotuan.fileprovider"))
            .maxSelectable(maxSize)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(
                resources.getDimensionPixelSize(R.dimen.mm_120)
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(requestCode)
    }

    // 显示Loading
    private fun showLoadingDialog() {
        // Dismissing first prevents two loading dialogs from stacking when uploads overlap.
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }


    // 隐藏Loading
    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
    }
    // Uploads one picked file and records the returned string in the field chosen by type.
    private fun pushCarouselImg(url: String,type:Int) {
        // The upload name is the last path segment, e.g. "/storage/DCIM/a.jpg" gives "a.jpg". A
        // path with no slash is used whole.
        var filePam = url.split("/")
        var fileName  =filePam[filePam.size-1]
        LogUtils.d(fileName)
        // The dialog is created on the UI thread before the worker thread starts.
        requireActivity().runOnUiThread {
            showLoadingDialog()
        }
        // upLoadAsyn is started on a new thread, with "market/" as its last argument.
        Thread {
            OssHelper.upLoadAsyn(fileName, url, object : OssHelper.onCallBack {
                override fun onSuccess(str: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :$str")
                    // The type maps to a field: 1 is front, 2 is back and 3 is holding. Any other
                    // value stores nothing.
                    when(type){
                        1-> front_id_card_image = str
                        2-> back_id_card_image = str
                        3-> holding_id_card_image = str
                    }
                    hideLoadingDialog()
                }

                override fun onFailure() {
                    // activity?. skips the UI work when the fragment is no longer attached.
                    // Otherwise it reverts the preview to the last stored string for that slot and
                    // shows an error toast.
                    activity?.runOnUiThread {
                        hideLoadingDialog()
                        when(type){
                            1-> Glide.with(requireActivity()).load(front_id_card_image).into(im_face_view)
                            2-> Glide.with(requireActivity()).load(back_id_card_image).into(im_reverse_view)
                            3-> Glide.with(requireActivity()).load(holding_id_card_image).into(im_hold_view)
                        }
                        Toast.makeText(requireContext(), "图片上传错误", Toast.LENGTH_SHORT).show()
                        LogUtils.d("图片上传错误")
                    }
                    LogUtils.d("upLoadAsyn: onFailure")
                }
                // Upload progress is not shown.
                override fun onProgress(progress: Long, total: Long) {

                }
            }, "market/")
        }.start()

    }
}
