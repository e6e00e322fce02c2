/*
 * Hosts a navigation graph in host_fragment and takes over the back button. On any destination
 * other than merChantFragment, back navigates up. On merChantFragment, or when there is no current
 * destination, the first press shows a toast and a second press within 2000 ms finishes the
 * activity. It finishes with RESULT_OK and an isClose=true extra.
 */
package com.calnovex.paotuan.merchant.ui.activity

import android.app.Activity
import android.content.Intent

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation

import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.mvp.contract.TestContract
import com.calnovex.paotuan.merchant.mvp.presenter.TestPresenter

class MerchantMainActivity : BaseMvpActivity<TestContract.View, TestContract.Presenter>(),TestContract.View {

    /**
     * Time in milliseconds of the last press that showed the exit toast. Starting at 0 means the
     * first press on the start destination always shows the toast.
     */
    var exitTime: Long = 0

    override fun createPresenter(): TestContract.Presenter = TestPresenter()

    override fun attachLayoutRes(): Int = R.layout.m_activity_merchant

    override fun initView() {
        super.initView()
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.im_default_head));
        StatusBarUtil.setLightMode(this);
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(this@MerchantMainActivity, R.id.host_fragment)
                // A null currentDestination falls through to the exit logic, the same as being on
                // merChantFragment.
                if (navController.currentDestination != null && navController.currentDestination!!.id != R.id.merChantFragment) {
                    navController.navigateUp()
                } else {
                    // A second back press within 2 seconds closes the page
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.showShort("再按一次退出程序")
                        // Example: a toast at t=0, then a press at t=1500, closes the page. A
                        // press at t=2500 shows the toast again and restarts the 2000 ms window.
                        exitTime = System.currentTimeMillis()
                    }else{
                        val intent=Intent()
                        intent.putExtra("isClose",true)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                }
            }
        })


    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun start() {

    }


}
