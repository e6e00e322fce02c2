/*
 * Shows the signed-in user's nickname, introduction and avatar, and lets the user change them.
 * initView fills the views from UserLoginManager and wires the row clicks. initData asks the
 * presenter for upload credentials, and showOss hands them to OssHelper. Picking an avatar goes
 * through Matisse, then onActivityResult and pushCarouselImg, which uploads the file and sends an
 * updateUser request. The edit popups store pending values in the fields and send updateUser too.
 * showUser then copies the non-empty pending values into UserLoginManager and the views and posts
 * UpdateUserInfoEvent.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UpdateUser
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.event.UpdateUserInfoEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.calnovex.paotuan.mvp.contract.UserContract
import com.calnovex.paotuan.mvp.presenter.UserPresenter
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.widgets.PopupEditUserInfo
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import org.greenrobot.eventbus.EventBus

class PersonalInfoFragment : BaseMvpFragment<UserContract.View, UserContract.Presenter>(), UserContract.View {

    /**
     * Holds at most one visible loading dialog, so showLoadingDialog can dismiss the previous one
     * before creating another.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Request code passed to Matisse's forResult and matched again in onActivityResult.
     */
    private val CODE_CHOOSE_AVATAR = 212
    /**
     * Pending profile values; showUser treats an empty string as "not changed" and skips it.
     */
    private var avatar_url: String = ""
    private var nickName: String = ""
    private var introduction: String = ""

    override fun createPresenter(): UserContract.Presenter = UserPresenter()
    /**
     * Login, verification-code and IM token callbacks of the contract are not used by this screen.
     */
    override fun loginSuccess(msg: UserBean) {}
    override fun showVCode(msg: String?) {}
    /**
     * Only the name and introduction views are refreshed here; the avatar view already shows the
     * picked image from onActivityResult.
     */
    override fun showUser() {
        LogUtils.d("----设置头像")
        if (!TextUtils.isEmpty(avatar_url)) {
            UserLoginManager.getInstance().setUserHeadImage(avatar_url)
        }
        if (!TextUtils.isEmpty(nickName)) {
            UserLoginManager.getInstance().setUserName(nickName)
            requireView().findViewById<TextView>(R.id.iv_name_context).text = nickName
        }
        if (!TextUtils.isEmpty(introduction)) {
            UserLoginManager.getInstance().setIntroduction(introduction)
            requireView().findViewById<TextView>(R.id.iv_account_context).text = introduction
        }

        // Other subscribers learn the cached user data changed, even when every pending field was
        // empty.
        EventBus.getDefault().post(UpdateUserInfoEvent())
    }

    override fun showImToken(token: String?) {}

    override fun showOss(ossBean: OssBean) {
        // OssHelper.initOss runs on a new thread rather than the callback's thread.
        Thread(Runnable {
            LogUtils.d("ossBean $ossBean")
            OssHelper.initOss(requireActivity(), ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken)
        }).start()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_personal_info
    }

    override fun initData() {
        super.initData()
        // The credentials requested here come back through showOss.
        mPresenter?.getOss()
    }

    override fun initView(view: View) {
        super.initView(view)
        // An empty cached value shows a fixed placeholder text instead of a blank field.
        if (TextUtils.isEmpty(UserLoginManager.getInstance().introduction)) {
            requireView().findViewById<TextView>(R.id.iv_account_context).text = "暂无,请设置"

        } else {
            requireView().findViewById<TextView>(R.id.iv_account_context).text = UserLoginManager.getInstance().introduction

        }
        if (TextUtils.isEmpty(UserLoginManager.getInstance().userName)) {
            requireView().findViewById<TextView>(R.id.iv_name_context).text = "暂无,请设置"

        } else {
            requireView().findViewById<TextView>(R.id.iv_name_context).text = UserLoginManager.getInstance().userName

        }

        val url = UserLoginManager.getInstance().userHeadImage
        // The same default image covers loading and failure; dontAnimate shows the result without
        // a transition.
        val options: RequestOptions = RequestOptions()
            .placeholder(R.mipmap.icon_default_long)
            .error(R.mipmap.icon_default_long)
            .dontAnimate()
        Glide.with(requireActivity())
            .load(url)
            .apply(options)
            .into(requireView().findViewById<CircleImageView>(R.id.iv_head))

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // Push the header below the status bar
        val statusBarHeight: Int = HeightUtil.getStatusBarHeight(requireActivity())
        // The cast requires the header's parent to be a RelativeLayout; reassigning layoutParams
        // below makes the new top margin take effect.
        val params: RelativeLayout.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_personal_info_head).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_personal_info_head).layoutParams = params
        requireView().findViewById<RelativeLayout>(R.id.rl_head).setOnClickListener {
            // Only one image may be picked, which is why onActivityResult reads only index 0.
            choosePic(1, CODE_CHOOSE_AVATAR)

        }
        requireView().findViewById<RelativeLayout>(R.id.rl_name).setOnClickListener {
            val popupEditUserInfo = PopupEditUserInfo(requireActivity())
            popupEditUserInfo.show(R.id.rl_name)

            // Both fields are taken from the popup result, so whichever row opened it, nickName
            // and introduction are both overwritten before the request is sent.
            popupEditUserInfo.setPopupListener(object : PopupEditUserInfo.PopupListener {
                override fun onTypeClick(updateUser: UpdateUser) {
                    popupEditUserInfo.dismiss()
                    nickName = updateUser.nickName
                    introduction = updateUser.introduction
                    updateUser.user_id = UserLoginManager.getInstance().uid!!.toLong()
                    mPresenter?.updateUser(updateUser)
                }
            })
        }
        // Same flow as the name row, with the popup anchored at the account row.
        requireView().findViewById<RelativeLayout>(R.id.rl_account).setOnClickListener {
            val popupEditUserInfo = PopupEditUserInfo(requireActivity())
            popupEditUserInfo.show(R.id.rl_account)

            popupEditUserInfo.setPopupListener(object : PopupEditUserInfo.PopupListener {
                override fun onTypeClick(updateUser: UpdateUser) {
                    popupEditUserInfo.dismiss()
                    nickName = updateUser.nickName
                    introduction = updateUser.introduction
                    updateUser.user_id = UserLoginManager.getInstance().uid!!.toLong()
                    mPresenter?.updateUser(updateUser)
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or another request code leaves the avatar unchanged.
        if (requestCode == CODE_CHOOSE_AVATAR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val imgs = Matisse.obtainPathResult(data)
                if (imgs != null) {
                    Glide.with(requireActivity())
                        .load(imgs[0])
                        .into(requireView().findViewById<CircleImageView>(R.id.iv_head))

                    pushCarouselImg(imgs[0])
                }

            }
        }
    }

    /**
     * The value named resultCode is used as the request code for forResult; capture(true) with the
     * file provider authority also offers taking a photo.
     */
    private fun choosePic(maxSelectable: Int, resultCode: Int) {
        Matisse.from(this)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.calnovex.paotuan.fileprovider"))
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
        // Dismissing the old dialog first keeps a second dialog from stacking on an unreleased
        // one.
        if (mLoadingDialog != null) mLoadingDialog!!.dismiss()
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * Does nothing when no dialog was ever shown.
     */
    fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
    }

    // Uploads the chosen image under its file name, then saves the returned URL as the avatar
    private fun pushCarouselImg(imgPath: String) {
        // The upload name is the last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a
        // path without "/" is used whole.
        val split = imgPath.split("/")
        val photoName: String = split[split.size - 1]
        LogUtils.d(photoName)
        // pushCarouselImg can be reached off the main thread, so the dialog is shown through
        // runOnUiThread.
        requireActivity().runOnUiThread { showLoadingDialog() }

        Thread(Runnable {
            OssHelper.upLoadAsyn(photoName, imgPath, object : OssHelper.onCallBack {
                // The request carries only user_id and avatar; avatar_url is kept so showUser can
                // store it in UserLoginManager.
                override fun onSuccess(url: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :$url")
                    avatar_url = url
                    val user: UpdateUser = UpdateUser()
                    user.user_id = UserLoginManager.getInstance().uid!!.toLong()
                    user.avatar = avatar_url
                    mPresenter?.updateUser(user)
                    hideLoadingDialog()
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {}
                override fun onFailure() {
                    // activity is null once the fragment is detached, and then the dialog is not
                    // dismissed here.
                    activity?.runOnUiThread(Runnable {
                        hideLoadingDialog()
                        LogUtils.d("图片上传错误")
                    })
                    LogUtils.d("upLoadAsyn: onFailure")
                }
            }, "market/")
        }).start()
    }

}
