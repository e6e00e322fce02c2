/*
 * Shows the signed-in user's profile screen and opens the user's instant-messaging connection.
 * When data initializes, it asks the presenter for an IM token built from the stored user id and
 * name, and the token arrives later through showImToken, which hands it to RongIMClient. When the
 * view is set up, it fills the name, avatar and signature from UserLoginManager, pushes the header
 * below the status bar, and wires each row to a navigation action. An UpdateUserInfoEvent re-reads
 * the same UserLoginManager fields, so the page reflects edits made elsewhere.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.ext.lastClickTime
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ImVo
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.event.UpdateUserInfoEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.UserContract
import com.calnovex.paotuan.mvp.presenter.UserPresenter
import com.calnovex.paotuan.ui.dialog.DialogCenter
import com.calnovex.paotuan.utils.HeightUtil
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mine
 */
class MeFragment : BaseMvpFragment<UserContract.View, UserContract.Presenter>(), UserContract.View {

    override fun attachLayoutRes(): Int = R.layout.fragment_me

    override fun createPresenter(): UserContract.Presenter {
        return UserPresenter()
    }

    /**
     * Left empty, so nothing is fetched when the fragment first becomes visible; all loading
     * happens in initData and initView.
     */
    override fun lazyLoad() {}

    /**
     * The user id always goes into the request, and the name falls back to the id when the stored
     * name is null or "", so the IM request never carries an empty username.
     */
    override fun initData() {
        super.initData()
        val imVo = ImVo()
        imVo.userId =  UserLoginManager.getInstance().uid
        var userName :String? =  UserLoginManager.getInstance().userName
        LogUtils.d("userName" + userName)

        if (TextUtils.isEmpty(userName)){
            userName = UserLoginManager.getInstance().uid
        }
        LogUtils.d("userName" + userName)

        imVo.username = userName
        //加载im连接
        if (null != mPresenter) {
            // The token does not come back from this call; the presenter delivers it later through
            // showImToken.
            mPresenter!!.getImToken(imVo)
        }
    }


    /**
     * Login, user, verification-code and OSS callbacks from UserContract.View are not used on this
     * screen, so their bodies stay empty.
     */
    override fun loginSuccess(msg: UserBean) {

    }

    override fun showImToken(token:String?) {
        LogUtils.d("---showImToken---:" + token)
        // A null or empty token skips the connect call entirely, so no connection attempt is made.
        if (!TextUtils.isEmpty(token)){
            imConnect(token!!)
        }
    }

    override fun showUser() {

    }


    override fun showVCode(msg: String?) {

    }

    private fun imConnect(token: String) {
        // Each callback only logs its result; a failed connection is not retried here, and the
        // user is not told about it.
        RongIMClient.connect(token, object : RongIMClient.ConnectCallback() {
            /**
             * 连接成功
             */
            override fun onSuccess(t: String) {
                LogUtils.d("---onSuccess---" + t)
            }

            override fun onError(e: RongIMClient.ConnectionErrorCode) {
                LogUtils.d("---onError---" + e)
            }

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus) {
                LogUtils.d("---onDatabaseOpened---" + code)
            }
        })
    }

    override fun initView(view: View) {
        super.initView(view)
        val userMobile = UserLoginManager.getInstance().userMobile
        if (!TextUtils.isEmpty(userMobile)) {
            // Masks the mobile number by keeping its first three and last four characters, for
            // example 13812345678 becomes 138****5678; this needs a string of at least four
            // characters.
            requireView().findViewById<TextView>(R.id.tv_me_name).text = String.format("%s****%s", userMobile?.substring(0, 3), userMobile?.substring(userMobile.length - 4, userMobile.length))
        }
        if (TextUtils.isEmpty(UserLoginManager.getInstance().userName)) {
            requireView().findViewById<TextView>(R.id.tv_me_name).text = "暂无"
        } else {
            requireView().findViewById<TextView>(R.id.tv_me_name).text = UserLoginManager.getInstance().userName
        }
        val headImage = UserLoginManager.getInstance().userHeadImage
        val requestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
        // A null or failing avatar URL falls back to the default icon through the placeholder and
        // error options, and dontAnimate turns off Glide's fade-in transition.
        Glide.with(requireActivity())
                .load(headImage)
                .apply(requestOptions)
                .into(requireView().findViewById<View>(R.id.c_image_me_head) as CircleImageView)
        if (TextUtils.isEmpty(UserLoginManager.getInstance().introduction)) {
            requireView().findViewById<TextView>(R.id.tv_me_signature).text = "暂无介绍"
        } else {
            requireView().findViewById<TextView>(R.id.tv_me_signature).text = UserLoginManager.getInstance().introduction
        }
        // The info header gets a top margin equal to the status bar height, so its content starts
        // just below the status bar.
        val statusBarHeights = HeightUtil.getStatusBarHeight(requireActivity())
        val relativeLayout = requireView().findViewById<RelativeLayout>(R.id.rl_me_info_main)

        val relativeLayouts = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        relativeLayouts.topMargin = statusBarHeights
        // The edited params are assigned back to the view so that the new margin is applied in the
        // next layout pass.
        requireView().findViewById<RelativeLayout>(R.id.rl_me_info_main).layoutParams = relativeLayouts

        //信息
        requireView().findViewById<RelativeLayout>(R.id.rl_me_info).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.main_to_personal_info) }
        //收藏
        requireView().findViewById<RelativeLayout>(R.id.rl_me_collect).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.main_to_me_collect) }
        //足迹
        requireView().findViewById<RelativeLayout>(R.id.rl_me_route_item).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.main_to_me_foot_print) }
        //地址
        requireView().findViewById<RelativeLayout>(R.id.rl_me_address).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.main_to_me_address) }
        //集市
        requireView().findViewById<RelativeLayout>(R.id.rl_me_market).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.main_to_me_market) }
        //设置
        requireView().findViewById<ImageView>(R.id.image_goto_setting).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.main_to_setting_main) }
        //发布
        requireView().findViewById<RelativeLayout>(R.id.rl_me_publish).setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.mePublishFragment) }

        // The wallet row only shows a "not yet available" toast and has no destination.
        requireView().findViewById<RelativeLayout>(R.id.rl_wallet).setOnClickListener { ToastUtils.showShort("暂未开放,敬请期待!") }

        requireView().findViewById<ImageView>(R.id.image_kefu).also {

            it.setOnClickListener {
                val current = System.currentTimeMillis()
                // A click counts only if more than 1000 ms have passed since the last accepted
                // click on this view, or if the view is Checkable. For example, clicks at 0 ms and
                // 600 ms open one dialog, and a third click at 1200 ms opens another.
                if (current - it.lastClickTime > 1000 || it is Checkable) {
                    it.lastClickTime = current
                    // The dialog shows the support hours as its title, and its confirm action
                    // leads to callPhone.
                    DialogCenter.showCallPhone("客服 (早9:30 - 晚18:00)", null, requireActivity(), View.OnClickListener {
                        callPhone("4001234567")
                    }).showSelected()
                }
            }
        }
    }


    internal fun callPhone(phoneNum: String?) {
        // ACTION_DIAL opens the dialer with the number already filled in but does not place the
        // call, so no call permission is required.
        val intent = Intent("android.intent.action.DIAL")
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }

    override fun showOss(ossBean: OssBean) {

    }

    /**
     * Runs on the main thread so the views can be updated directly. Unlike initView, it sets no
     * placeholder text when the name or introduction is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCartEvent(event: UpdateUserInfoEvent) {
        requireView().findViewById<TextView>(R.id.tv_me_name).text = UserLoginManager.getInstance().userName
        requireView().findViewById<TextView>(R.id.tv_me_signature).text = UserLoginManager.getInstance().introduction
        val headImage = UserLoginManager.getInstance().userHeadImage
        val requestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
        // Uses the same placeholder and error options as initView, so a refreshed avatar also
        // falls back to the default icon.
        Glide.with(requireActivity())
                .load(headImage)
                .apply(requestOptions)
                .into(requireView().findViewById<View>(R.id.c_image_me_head) as CircleImageView)
    }

    /**
     * Returning true marks this fragment as one that receives EventBus events such as
     * UpdateUserInfoEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
