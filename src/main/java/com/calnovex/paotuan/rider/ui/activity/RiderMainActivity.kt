/*
 * Hosts the rider screens in a navigation host and takes over the back button. Back walks up the
 * navigation stack until it reaches riderFragment. There, two presses within 2000 ms finish the
 * activity with an OK result carrying isClose. The first press of such a pair only shows a toast
 * and records its time in exitTime, which the next press compares against.
 */
package com.calnovex.paotuan.rider.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation

import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

class RiderMainActivity : BaseMvpActivity<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter = TestPresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.r_activity_rider
    }

    override fun initView() {
        super.initView()
        // Makes the status bar transparent (alpha 0) next to the header image and uses light mode.
        // The fragment host therefore needs the top margin set in onWindowFocusChanged.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<ImageView>(R.id.im_default_head))
        StatusBarUtil.setLightMode(this)

        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val navCon =
                        Navigation.findNavController(this@RiderMainActivity, R.id.host_fragment)
                    // Any destination other than riderFragment goes up one level. A null
                    // destination falls through to the exit branch.
                    if (navCon.currentDestination != null && navCon.currentDestination!!.id != R.id.riderFragment) {
                        navCon.navigateUp()
                    } else {
                        // Example: with exitTime at 0, the first press always exceeds 2000 ms, so
                        // it shows the toast and stores the current time. A second press 1500 ms
                        // later finishes the activity, while one 2500 ms later only shows the
                        // toast again.
                        val inMillis0: Long = System.currentTimeMillis() - exitTime
                        if (inMillis0 > 2000) {
                            ToastUtils.showShort("再按一次退出程序")
                            exitTime = System.currentTimeMillis()
                        } else {
                            // The caller that started this activity for a result receives
                            // RESULT_OK with isClose set to true.
                            val intent = Intent()
                            intent.putExtra("isClose", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }

                }
            })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            //获取状态栏高度
            val statusBarHeight = HeightUtil.getStatusBarHeight(this)
            // Pushes the fragment host below the status bar. Assigning the margin, not adding to
            // it, keeps repeated focus gains from stacking it.
            val layoutParams =
                (findViewById<RelativeLayout>(R.id.rl_host_fragment).layoutParams) as RelativeLayout.LayoutParams

            layoutParams.topMargin = statusBarHeight
            findViewById<RelativeLayout>(R.id.rl_host_fragment).layoutParams = layoutParams
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast, read and updated
     * only by the back callback.
     */
    var exitTime: Long = 0

    override fun start() {

    }

    override fun onResume() {
        super.onResume()
    }
}
