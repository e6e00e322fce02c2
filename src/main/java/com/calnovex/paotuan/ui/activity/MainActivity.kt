/*
 * Main screen that hosts a navigation graph in host_fragment and uses a MainPresenter. The
 * presenter's loading callbacks show and dismiss a lazily created wait dialog. Both onCreate
 * overloads apply AppThemeMain and clear the fullscreen window flags before calling super. One
 * back callback handles the video player first, then navigating up in the graph, and finally a
 * two-press exit that returns RESULT_OK with isClose=true. initData requests camera permission,
 * and the remaining contract callbacks are left empty.
 */
package com.calnovex.paotuan.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.PersistableBundle
import android.content.Intent
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation

import cn.jzvd.Jzvd

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.Banner
import com.calnovex.paotuan.bean.CollectionArticle
import com.calnovex.paotuan.bean.CollectionResponseBody
import com.calnovex.paotuan.mvp.contract.MainContract
import com.calnovex.paotuan.mvp.presenter.MainPresenter
import com.calnovex.paotuan.utils.DialogUtil
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.utils.PermissionHelper

/**
 * Describe : 主页面
 */
class MainActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    /**
     * Time in ms of the last press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    var exitTime: Long = 0
    /**
     * Built on first use by showLoading or hideLoading.
     */
    private val mDialog by lazy { DialogUtil.getWaitDialog(this, "正在加载") }
    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun showLoading() {
        mDialog.show()
    }

    override fun hideLoading() {
        mDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and window flags change before super.onCreate runs; the same steps repeat in
        // the overload below.
        setTheme(R.style.AppThemeMain)
        quitFullScreen()
        super.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        setTheme(R.style.AppThemeMain)
        quitFullScreen()
        super.onCreate(savedInstanceState, persistentState)
    }

    private fun quitFullScreen() {
        val attrs = window.attributes
        // AND-ing with the inverse clears only the FLAG_FULLSCREEN bit and keeps every other flag.
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attrs
        // Also drops FLAG_LAYOUT_NO_LIMITS, so the layout is again kept within the screen limits.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)

        // Registered with this activity as the lifecycle owner and enabled from the start.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 播放器已处理返回键时不再继续
                if (Jzvd.backPress()) {
                    return
                }
                val navController = Navigation.findNavController(this@MainActivity, R.id.host_fragment)
                // Any destination other than mainfragment navigates up; a null destination falls
                // through to the exit logic.
                if (navController.currentDestination != null && navController.currentDestination!!.id != R.id.mainfragment) navController.navigateUp()
                else {
                    // For example, a press at t=10000 shows the toast and sets exitTime. A second
                    // press at t=11500 is 1500 ms later and exits, while one at t=12500 shows the
                    // toast again.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.showShort("再按一次退出程序")
                        exitTime = System.currentTimeMillis()
                    } else {
                        val intent = Intent()
                        // The caller receives isClose=true along with RESULT_OK.
                        intent.putExtra("isClose", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        })
        super.initView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            LogUtils.d("height:${HeightUtil.getStatusBarHeight(this)}")
        }
    }

    override fun initData() {
        // The message appears only when the helper runs this grant callback.
        PermissionHelper.requestCameraPermission(this) {
            showDefaultMsg("相机权限申请成功")
        }
    }

    override fun loginSuccess() {
    }

    override fun logoutSuccess() {
    }

    override fun showBannerList(bannerList: MutableList<Banner>) {
    }

    override fun showCollectList(collectionResponseBody: CollectionResponseBody<CollectionArticle>) {
    }
    override fun showBanners(banners: MutableList<Banner>) {}

    override fun start() {}
    override fun attachLayoutRes(): Int {
        return R.layout.activity_main
    }
}
