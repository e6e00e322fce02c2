/*
 * Shows the account security screen. It wires the back icon to pop the navigation stack and pushes
 * the header below the status bar by using the status bar height as its top margin. It also shows
 * the stored mobile number with only its first three and last four characters visible.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.R
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.utils.HeightUtil

/**
 * 简述  账号安全Fragment
 */
class AccountSecurityFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_account_security

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        //实现沉浸式状态栏
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        // The header's RelativeLayout.LayoutParams are changed and then assigned back, so the
        // layout picks up the new top margin.
        val params = (view.findViewById(R.id.rl_account_security_head) as RelativeLayout).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = statusBarHeight
        (view.findViewById(R.id.rl_account_security_head) as RelativeLayout).layoutParams = params
        //手机号设置
        val userMobile = UserLoginManager.getInstance().userMobile;
        // The middle characters are masked with a fixed four asterisks, whatever the length; for
        // example "12345678901" becomes "123****8901".
        view.findViewById<TextView>(R.id.tv_phone).text = String.format("%s****%s", userMobile?.substring(0, 3), userMobile?.substring(userMobile.length - 4, userMobile.length))
    }

    override fun lazyLoad() {

    }
}
