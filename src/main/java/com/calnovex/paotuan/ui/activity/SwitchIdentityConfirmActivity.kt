/*
 * Shows a confirmation screen for switching role. It reads the target role from the
 * switchIdentityType extra and labels the switch button for it (1 user, 2 rider, 3 merchant). The
 * cancel button and the back icon both close it. Like the picker, it offsets its header by the
 * status bar height whenever its window gains focus.
 */
package com.calnovex.paotuan.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.mvp.contract.MainContract
import com.calnovex.paotuan.mvp.presenter.MainPresenter
import com.calnovex.paotuan.utils.HeightUtil
import kotlinx.android.synthetic.main.activity_switch_identity_confirm.*

class SwitchIdentityConfirmActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(), View.OnClickListener {
    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_switch_identity_confirm
    }

    companion object {
        /**
         * Kept in the companion object, so the value is shared by every instance and overwritten
         * by each initView.
         */
        private var switchIdentityType = -1
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)
        super.initView()
        // A missing extra yields -1, which matches no branch and leaves the button with its layout
        // text.
        switchIdentityType = intent.getIntExtra("switchIdentityType", -1)
        when (switchIdentityType) {
            1 -> button_switch_id.text = "切换为用户"
            2 -> button_switch_id.text = "切换为骑手"
            3 -> button_switch_id.text = "切换为商户"

        }
        button_cancel_switch.setOnClickListener {
            finish()
        }
        im_default_back.setOnClickListener {
            finish()
        }
    }

    // On each focus gain the header's top margin is set to the status bar height; the cast
    // requires ll_switch_identity_head to sit in a LinearLayout.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val height = HeightUtil.getStatusBarHeight(this)

            LogUtils.d("height:$height")
            var layoutParams = ll_switch_identity_head.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = height
            ll_switch_identity_head.layoutParams = layoutParams
        }
    }

    override fun start() {
    }

    override fun onClick(v: View?) {
        v?.id
    }
}
