/*
 * Runs the one-key login flow: initData gets an OneKeyUtil instance, registers typeListener on it
 * and asks it for a login token, and the listener callbacks then record the result or switch to
 * LoginActivity. The MainContract.View methods it must provide have empty bodies, except
 * showLoading and hideLoading, which drive a lazily built wait dialog. Token and bind state live
 * in plain fields that only the callbacks write.
 */
package com.calnovex.paotuan.ui.activity

import android.content.Intent
import android.widget.RelativeLayout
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
import com.calnovex.paotuan.utils.OneKeyUtil

class OneKeyLoginActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(),
    MainContract.View {

    var exitTime: Long = 0
    private lateinit var rlLoginMain: RelativeLayout//主布局
    //一键登陆工具类
    var oneKeyUtil: OneKeyUtil? = null
    var isBindMobile = false//当前手机号是否之前绑定过
    var isShowSuccess = false
    /**
     * Stays null until onSuccess delivers a token; isBindMobile is written in the same callback,
     * so both reflect the latest success.
     */
    var currentToken: String? = null

    private val typeListener = object : OneKeyUtil.TypeListener {
        override fun onSuccess(token: String, bindMobile: Boolean) {
            LogUtils.d("token:$token")
            isBindMobile = bindMobile
            currentToken = token
        }

        override fun onLoginWechat() {
        }

        override fun onShowSuccess() {
          isShowSuccess = true
        }

        override fun onLoginQQ() {
        }

        override fun onLoginSina() {
        }

        override fun onBindOther() {
        }

        // Opens LoginActivity and finishes this one, so Back from the login page does not return
        // here.
        override fun onGotoOther() {
            LogUtils.d("onGotoOther:")
            val intent = Intent(this@OneKeyLoginActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Built on first use, so a hideLoading call before any showLoading creates the dialog only to
     * dismiss it.
     */
    private val mDialog by lazy { DialogUtil.getWaitDialog(this, "正在加载") }

    override fun showLoading() {

        mDialog.show()
    }

    override fun hideLoading() {
        mDialog.dismiss()
    }
    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun start() {
    }

    override fun showBannerList(bannerList: MutableList<Banner>) {
    }

    override fun showCollectList(collectionResponseBody: CollectionResponseBody<CollectionArticle>) {
    }

    override fun showBanners(banners: MutableList<Banner>) {
    }

    override fun logoutSuccess() {
    }

    override fun loginSuccess() {

    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)
        super.initView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The height is read each time focus is gained and is only logged, not applied to any
        // view.
        if (hasFocus) {
            val height: Int =  HeightUtil.getStatusBarHeight(this)
            LogUtils.d("height:$height")
        }
    }

    override fun initData() {
        //一键登陆
        oneKeyUtil = OneKeyUtil.getInstance(this,false)
        //设置回调
      oneKeyUtil?.setListener(typeListener)
        // The listener is set before the token request so the callbacks for this request have a
        // receiver.
        oneKeyUtil?.getLoginToken(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_onekey_login
    }
}
