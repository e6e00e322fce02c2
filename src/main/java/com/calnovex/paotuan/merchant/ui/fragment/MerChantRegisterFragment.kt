/*
 * Shows the merchant registration screen and wires its three taps to navigation. "Back to login"
 * pops the navigation stack, the register button moves on to the shop-info destination, and the
 * privacy link opens a bundled HTML page in a WebActivity. The presenter is created by the base
 * class, but nothing here calls it, and lazyLoad does nothing.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

class MerChantRegisterFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter? {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_register
    }

    override fun initView(view: View) {
        super.initView(view)
        // navigateUp returns to whatever destination opened this screen.
        requireView().findViewById<LinearLayout>(R.id.ll_to_login).setOnClickListener { v: View? -> Navigation.findNavController(v!!).navigateUp() }

        requireView().findViewById<Button>(R.id.button_register).setOnClickListener { v: View? -> Navigation.findNavController(v!!).navigate(R.id.to_merchant_shop_info) }
        requireView().findViewById<TextView>(R.id.tv_goto_privacy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The path points into the app's assets folder, so the page loads from the APK
                // without a network request.
                val path = "file:///android_asset/protocol.html"
                WebRouter.url(path, null, null, false, WebActivity::class.java)
                    .jump(activity)
            }
        })
    }

    override fun lazyLoad() {

    }
}
