/*
 * Sets up click handling once the layout is inflated. The back image goes up the navigation graph
 * and the version label shows the app's version name. The privacy and about rows open pages in
 * WebActivity through WebRouter, and the account row navigates to the account-security
 * destination. The logout button shows only while the login manager holds a non-empty uid. A
 * confirmed logout clears the login state, opens RiderLoginActivity and finishes the hosting
 * activity. The presenter is created but no method here calls it, and lazyLoad does nothing.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.ext.lastClickTime
import com.calnovex.baselibs.utils.AppUtils
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter
import com.calnovex.paotuan.rider.ui.activity.RiderLoginActivity
import com.calnovex.paotuan.rider.ui.dialog.DialogCenter

/**
 * 车手端设置
 */
class RiderSettingsFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_setting_main
    }

    override fun initView(view: View) {
        super.initView(view)

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_app_version_name).also {
            it.text = String.format("当前版本:%s", AppUtils.getVerName(requireActivity()))
        }
        // The identity switch only finishes the hosting activity, so whatever activity lies below
        // it in the task comes back into view.
        requireView().findViewById<RelativeLayout>(R.id.rl_identity_switch).setOnClickListener {
            activity?.finish()
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing uid also hides the button;
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if (TextUtils.isEmpty(RiderUserLoginManager.getInstance().getUid())) {
            requireView().findViewById<Button>(R.id.button_logout).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<Button>(R.id.button_logout).visibility = View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.button_logout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // 1秒内忽略重复点击
                val currentTimeMillis: Long = System.currentTimeMillis()
                // A click counts only if more than 1000 ms have passed since the last accepted
                // click: taps at 0 ms and 600 ms open one dialog, and a tap at 1200 ms opens
                // another. A view that implements Checkable skips this check.
                if (currentTimeMillis - v.lastClickTime > 1000L || v is Checkable) {
                    v.lastClickTime = currentTimeMillis
                    // The lambda runs only when the dialog is confirmed. Login state is cleared
                    // before the login screen starts, and finishing this activity keeps it off the
                    // back stack behind the login screen.
                    DialogCenter.loginOut("退出登录", requireContext()) {
                        LogUtils.d("---确定退出----")
                        RiderUserLoginManager.getInstance().setLoginType(false, null)
                        val intent = Intent(requireActivity(), RiderLoginActivity::class.java)
                        startActivity(intent)
                        activity?.finish()
                    }.showSelected()
                }
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_privacy).setOnClickListener {
            // The privacy page is an asset packaged in the APK, so it loads without a network
            // connection.
            WebRouter.url("file:///android_asset/protocol.html", null, null, false, WebActivity::class.java)
                .jump(requireActivity())
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_about).setOnClickListener {
            WebRouter.url("http://www.delivery-company.example", null, null, false, WebActivity::class.java)
                .jump(requireActivity())
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_account_and_security)
            .setOnClickListener {
                Navigation.findNavController(it).navigate(R.id.riderAccountSecurityFragment)
            }
    }

    override fun lazyLoad() {

    }
}
