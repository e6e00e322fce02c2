/*
 * Phone-number and verification-code login screen, backed by the UserPresenter returned from
 * createPresenter. Tapping tv_yzm asks the presenter for a code, and when the presenter calls
 * showVCode back, a 60-second countdown starts. While it runs, the isYzmCountDown flag blocks
 * further code requests. The login button checks the privacy checkbox, then the phone, then the
 * code, and sends a LoginBean. loginSuccess saves the user through UserLoginManager and opens
 * MainActivity only when user_id is non-empty, and onDestroy disposes the countdown subscription.
 */
package com.calnovex.paotuan.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.ext.setSingleClickListener
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.LoginBean
import com.calnovex.paotuan.bean.MobileBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.UserContract
import com.calnovex.paotuan.mvp.presenter.UserPresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Describe : 登录页面
 */
class LoginActivity : BaseMvpActivity<UserContract.View, UserContract.Presenter>(), UserContract.View {
    /**
     * Holds the current countdown subscription so onDestroy can dispose it; it is replaced each
     * time a countdown starts and stays null if none ever started.
     */
    private var disposable: Disposable? = null
    /**
     * Countdown length in seconds, which is also the number of ticks intervalRange emits.
     */
    private val time = 60L
    /**
     * Set when a countdown starts and cleared in doOnComplete; the tv_yzm click handler ignores
     * taps while it is true.
     */
    var isYzmCountDown = false

    override fun createPresenter(): UserContract.Presenter? {
        return UserPresenter()
    }

    override fun showOss(ossBean: OssBean) {
    }

    /**
     * This runs only after a code request succeeds, so a failed request leaves the button usable
     * without a countdown.
     */
    override fun showVCode(msg: String?) {
        ToastUtils.showShort("验证码发送成功！")
        timeCountCD()
    }

    override fun showUser() {

    }

    override fun loginSuccess(userBean: UserBean) {
        LogUtils.d("login:$userBean")
        // An empty or null user_id counts as a failed login even though this success callback
        // fired.
        if (!TextUtils.isEmpty(userBean.user_id)) {
            UserLoginManager.getInstance().setLoginType(true, userBean)
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            // Finishing removes the login screen, so pressing back in MainActivity does not return
            // here.
            finish()
        } else ToastUtils.showShort("登录失败!")
    }

    override fun showImToken(token: String?) {
    }

    // 验证码倒计时
    private fun timeCountCD() {
        isYzmCountDown = true
        // Emits 0 through 59, the first one at once and then one per second, on the main thread.
        // For example, aLong=0 shows 60, the last tick aLong=59 shows 1, and then completion
        // restores the label.
        disposable = Flowable.intervalRange(0L, time, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext { aLong ->
                    LogUtils.d("${time - aLong}s后获取")
                    val i = (time - aLong).toInt()
                    // If the view is not found, the label update is skipped.
                    findViewById<TextView>(R.id.tv_yzm)?.let {
                        it.text = String.format("%s后重试", i)
                    }
                }
                .doOnComplete {
                    // Clearing the flag lets tv_yzm accept taps again.
                    isYzmCountDown = false
                    LogUtils.d("倒计时完毕")
                    findViewById<TextView>(R.id.tv_yzm)?.let {
                        it.text = "获取验证码"
                    }
                }
                .subscribe()
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)
        super.initView()
        // The login action is bound to the view with id button_register.
        val button_login = findViewById<Button>(R.id.button_register)
        button_login.setSingleClickListener(1000L) {
            LogUtils.d("---LoginActivity---")
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            val yzm = findViewById<EditText>(R.id.et_yzm).text.toString()

            // The checks run in this order, so only the first failing one shows a toast and
            // nothing is sent.
            if (!findViewById<CheckBox>(R.id.checkbox_privacy).isChecked) {
                ToastUtils.showShort("没有勾选用户隐私协议")
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空!")
            } else if (TextUtils.isEmpty(yzm)) {
                ToastUtils.showShort("验证码不能为空!")
            } else {
                mPresenter?.login(LoginBean(phone, yzm, "2"))
            }
        }
        findViewById<TextView>(R.id.textview_login_privacy).setSingleClickListener(1000L) {
            // Opens the bundled asset protocol.html in WebActivity through WebRouter.
            WebRouter.url("file:///android_asset/protocol.html", null, null, false, WebActivity::class.java).jump(this@LoginActivity)
        }

        findViewById<TextView>(R.id.tv_yzm).setSingleClickListener(1000L) {
            // Taps during a countdown are silently ignored, so no second code request is sent.
            if (!isYzmCountDown) {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空!")
                } else {
                    mPresenter?.getVCode(MobileBean(phone))
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval after destruction so its callbacks stop touching this activity's
        // views.
        disposable?.dispose()
    }

    override fun start() {}
    override fun attachLayoutRes(): Int {
        return R.layout.activity_login
    }
}
