/*
 * Shows the merchant login layout with a translucent status bar over the header image and
 * light-mode status-bar icons. Once the window gains focus, it pushes the login container below
 * the status bar.
 */
package com.calnovex.paotuan.merchant.ui.activity

import android.widget.RelativeLayout

import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter
import kotlinx.android.synthetic.main.m_activity_login_main.*

class MerchantLoginActivity : BaseMvpActivity<TestContract.View, TestContract.Presenter>(), TestContract.View {
    override fun start() {


    }

    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_activity_login_main
    }

    override fun initView() {
        super.initView()
        // Status bar is made translucent with zero alpha over im_default_head, and setLightMode
        // switches to dark icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, im_default_head)
        StatusBarUtil.setLightMode(this)

    }

    // Margin is assigned, not added to, so repeated focus gains keep one status-bar height of
    // offset.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val height = HeightUtil.getStatusBarHeight(this)
            val params = rl_login_fragment.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = height
            rl_login_fragment.layoutParams = params
        }
    }

}
