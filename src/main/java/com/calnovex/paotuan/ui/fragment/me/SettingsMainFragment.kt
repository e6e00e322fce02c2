/*
 * Builds the settings screen, where all behaviour is wired up in initView and lazyLoad does
 * nothing. The back arrow pops the navigation stack, and the header is moved below the status bar.
 * Each row does one of three things: it finishes the hosting activity, opens a page in WebActivity
 * through WebRouter, or navigates to the account-security destination. The logout button is
 * visible only while UserLoginManager has a non-empty uid. Confirming the logout dialog resets the
 * login state, starts LoginActivity and finishes the current activity.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.text.TextUtils
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.ext.setSingleClickListener
import com.calnovex.baselibs.utils.AppUtils
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.R
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.activity.LoginActivity
import com.calnovex.paotuan.ui.dialog.DialogCenter
import com.calnovex.paotuan.utils.HeightUtil

class SettingsMainFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {

    override fun createPresenter(): TestContract.Presenter {

        return TestPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // The lambda's view is the clicked image, and findNavController walks up from it to the
        // NavController that hosts this fragment.
        this.view!!.findViewById<ImageView>(R.id.im_default_back).setOnClickListener { view ->
            Navigation.findNavController(view).navigateUp()
        }
        val tv_app_version_name = this.view!!.findViewById<TextView>(R.id.tv_app_version_name)
        // The version name from AppUtils.getVerName fills the %s slot of the label.
        tv_app_version_name.text = "当前版本:%s".format(AppUtils.getVerName(requireActivity()))

        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The cast needs the header to sit in a RelativeLayout parent, or it throws. Using the
        // status bar height as top margin pushes the header down by that much, so a 24px status
        // bar moves the header 24px lower.
        val paramHead = this.view!!.findViewById<RelativeLayout>(R.id.rl_setting_main_head).layoutParams as RelativeLayout.LayoutParams
        paramHead.topMargin = statusBarHeight
        // Assigning layoutParams again makes the view lay itself out anew, so the changed margin
        // takes effect.
        this.view!!.findViewById<RelativeLayout>(R.id.rl_setting_main_head).layoutParams = paramHead

        // This row only finishes the hosting activity and changes no login state.
        this.view!!.findViewById<RelativeLayout>(R.id.rl_identity_switch).setOnClickListener {
            activity?.finish()
        }

        //是否登录，登录显示退出按钮，没有登录隐藏退出按钮
        if (TextUtils.isEmpty(UserLoginManager.getInstance().uid)) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between logged-in and logged-out states.
            val button_logout = this.view!!.findViewById<Button>(R.id.button_logout)
            button_logout.visibility = View.INVISIBLE
        }else{
            val button_logout = this.view!!.findViewById<Button>(R.id.button_logout)
            button_logout.visibility = View.VISIBLE
        }

        // The listener is attached whether or not the button is visible; the logout itself happens
        // only in the dialog's confirm listener.
        this.view!!.findViewById<Button>(R.id.button_logout)
            .setSingleClickListener(1000) {

                DialogCenter.loginOut("退出登录", requireContext() , View.OnClickListener {
                    LogUtils.d("---确定退出----")
                    // The login state is reset before LoginActivity starts, and finishing
                    // afterwards takes the settings screen off the back stack.
                    UserLoginManager.getInstance().setLoginType(false,null)
                    var intent = Intent(requireActivity(), LoginActivity::class.java)
                    startActivity(intent)
                    activity?.finish()
                }).showSelected()
            }

        this.view!!.findViewById<RelativeLayout>(R.id.rl_setting_privacy).setOnClickListener {
            // The privacy and agreement pages load from bundled assets, while the about page loads
            // a remote site. All three open in WebActivity with the same null and false options.
            WebRouter.url("file:///android_asset/protocol.html", null, null, false, WebActivity::class.java).jump(requireActivity())
        }

        this.view!!.findViewById<RelativeLayout>(R.id.rl_setting_about).setOnClickListener {
            WebRouter.url("http://www.app-maker.example", null, null, false, WebActivity::class.java).jump(requireActivity())
        }

        this.view!!.findViewById<RelativeLayout>(R.id.rl_setting_agreement).setOnClickListener {
            WebRouter.url("file:///android_asset/UserAgreement.html", null, null, false, WebActivity::class.java).jump(requireActivity())
        }

        this.view!!.findViewById<RelativeLayout>(R.id.rl_account_and_security).setOnClickListener {
            // The clicked row serves as the anchor for finding the NavController.
            Navigation.findNavController(it).navigate(R.id.accountSecurityFragment)
        }

    }

    override fun lazyLoad() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_setting_main
    }
}
