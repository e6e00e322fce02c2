/*
 * Shows the main settings page of the merchant personal center. initView fills the version label,
 * moves the header below the status bar, and shows the logout button only when a user id is
 * stored. It also wires each row: logout asks for confirmation first, privacy and about open in
 * WebActivity through WebRouter, account and security navigates inside the nav graph, and identity
 * switch closes the host activity.
 */
package com.calnovex.paotuan.merchant.ui.fragment.settings

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.ext.setSingleClickListener
import com.calnovex.baselibs.utils.AppUtils
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import com.calnovex.paotuan.merchant.ui.activity.MerchantLoginActivity
import com.calnovex.paotuan.merchant.ui.dialog.DialogCenter

/**
 * @notes: 商户端 - 个人中心 - 设置
 */
class MerChantSettingsFragment : BaseMvpFragment<TestContract.View ,TestContract.Presenter>(),TestContract.View{
    override fun createPresenter(): TestContract.Presenter = TestPresenter()
    override fun attachLayoutRes(): Int = R.layout.m_fragment_setting_main


    override fun onResume() {
        super.onResume()

    }

    override fun initView(view: View) {
        super.initView(view)

        //返回按钮
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener { v ->
            Navigation.findNavController(v).navigateUp()
        }

        // The label is the fixed prefix followed by the version name that AppUtils.getVerName
        // reads for this app.
        requireView().findViewById<TextView>(R.id.tv_app_version_name).text =
            String.format("当前版本:%s", AppUtils.getVerName(requireActivity()))

        var statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity());
        var relativeLayout: RelativeLayout =
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_main_head)
        val params = relativeLayout.getLayoutParams() as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_main_head)
            .setLayoutParams(params)


        // A null or empty uid counts as logged out. INVISIBLE keeps the button's space in the
        // layout so the rows below do not shift, and an invisible button receives no clicks.
        if (TextUtils.isEmpty(MerChantUserLoginManager.instance.uid)) {
            requireView().findViewById<Button>(R.id.button_logout).visibility=View.INVISIBLE
        } else {
        requireView().findViewById<Button>(R.id.button_logout).visibility=View.VISIBLE

        }

        // 1000毫秒内的重复点击只响应第一次
        requireView().findViewById<Button>(R.id.button_logout).setSingleClickListener(1000L) {
            // 退出登录
            DialogCenter.loginOut("退出登录",requireContext(),
                View.OnClickListener {
                    // Login state is cleared by setLoginType(false, null) before the login screen
                    // starts. The host activity is then finished, so Back cannot return to
                    // settings after logout.
                    LogUtils.d("---确定退出----")
                    MerChantUserLoginManager.instance.setLoginType(false, null)
                    val it = Intent(requireActivity(), MerchantLoginActivity::class.java)
                    startActivity(it)
                    // activity is null-checked because the fragment may already be detached when
                    // the dialog button is pressed.
                    this@MerChantSettingsFragment.activity?.finish()

                },).showSelected()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_privacy).setOnClickListener {
            // This page is loaded from the app's bundled assets, not from the network.
            WebRouter.url("file:///android_asset/protocol.html",null,null,false,WebActivity::class.java).jump(requireActivity() as Context)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_about).setOnClickListener {
            WebRouter.url("http://www.vendor.example",null,null,false,WebActivity::class.java).jump(requireActivity() as Context)
        }


        // 账户与安全
        requireView().findViewById<RelativeLayout>(R.id.rl_account_and_security).setOnClickListener {

            // navigate needs this destination id to be in the current nav graph, and it throws
            // IllegalArgumentException if the id is absent.
            Navigation.findNavController(it)
                .navigate(R.id.merChantAccountSecurityFragment)
        }

        // 身份切换
        requireView().findViewById<RelativeLayout>(R.id.rl_identity_switch).setOnClickListener {
            // This does not navigate inside the graph; finishing the host activity returns the
            // user to whichever activity started it.
            activity?.finish()
        }


    }

    /**
     * Nothing is deferred until the page becomes visible.
     */
    override fun lazyLoad() {
    }
}
