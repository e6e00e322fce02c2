/*
 * Runs a phone-and-SMS-code login screen. Clicks go through onClick. The code button asks the
 * presenter for a code, and the presenter's success callback showVCode starts a 60-second
 * countdown that blocks further requests. The register button validates its inputs before asking
 * the presenter to log in. loginSuccess stores the user and replaces this screen with
 * RiderMainActivity. The countdown subscription is kept in mDisposable, which onDestroy disposes.
 */
package com.calnovex.paotuan.rider.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpActivity
import com.calnovex.baselibs.base.WebActivity
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.webview.WebRouter
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.LoginBean
import com.calnovex.paotuan.rider.bean.MobileBean
import com.calnovex.paotuan.rider.bean.UserBean
import com.calnovex.paotuan.rider.helper.OnLimitClickListener
import com.calnovex.paotuan.rider.helper.RiderUserLoginManager
import com.calnovex.paotuan.rider.mvp.contract.RiderLoginContract
import com.calnovex.paotuan.rider.mvp.presenter.RiderLoginPresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class RiderLoginActivity : BaseMvpActivity<RiderLoginContract.View, RiderLoginContract.Presenter>(),
    View.OnClickListener,
    RiderLoginContract.View {
    override fun createPresenter(): RiderLoginContract.Presenter = RiderLoginPresenter()
    override fun attachLayoutRes(): Int {
        return R.layout.r_activity_rider_login
    }

    /**
     * The presenter calls this once the code request succeeds. The countdown starts only at that
     * point, so isYzmCountDown stays false while the request is in flight.
     */
    override fun showVCode(msg: String?) {
        ToastUtils.showShort("验证码发送成功！")
        timeCountCD()
    }

    /**
     * Calling finish after starting the main screen removes login from the back stack, so back
     * from the main screen does not land here.
     */
    override fun loginSuccess(userBean: UserBean) {
        LogUtils.d("login:$userBean")

        //登陆成功回调
        RiderUserLoginManager.getInstance().setLoginType(true, userBean)
        startActivity(Intent(this, RiderMainActivity::class.java))
        finish()
    }

    /**
     * True from the start of the countdown until it completes; the code button checks it.
     */
    private var isYzmCountDown = false
    private var mDisposable: Disposable? = null
    /**
     * Countdown length in seconds, and also the first number shown on the code button.
     */
    private val time: Long = 60

    /**
     * intervalRange emits 0 through time-1, one value per second, starting immediately. The label
     * shows time minus the value: 60 at 0 s, down to 1 at about 59 s. Completion then resets the
     * label and clears the flag. A new call replaces mDisposable with the new subscription.
     */
    private fun timeCountCD() {
        isYzmCountDown = true
        mDisposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).doOnNext(Consumer {
                LogUtils.d("${time - it}s后获取")
                val i = (time - it).toInt()
                // The view is looked up on every tick, and the update is skipped when it is not
                // found.
                if (findViewById<TextView?>(R.id.tv_yzm) != null) {
                    val tv_yzm = findViewById<TextView>(R.id.tv_yzm)
                    val txt: String = String.format("%s后重试", i)
                    tv_yzm.text = txt
                }
            }).doOnComplete {
                isYzmCountDown = false
                LogUtils.d("倒计时完毕")
                if (findViewById<TextView?>(R.id.tv_yzm) != null) {
                    val tv_yzm = findViewById<TextView>(R.id.tv_yzm)
                    tv_yzm.text = "获取验证码"
                }
            }.subscribe()
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        setStatusBarIcon(true)
        super.initView()
        //注册登陆按钮
        findViewById<Button>(R.id.button_register).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_login_privacy).setOnClickListener(this)
        // The code button is wrapped in OnLimitClickListener, but it still ends in this activity's
        // onClick.
        findViewById<TextView>(R.id.tv_yzm).setOnClickListener(OnLimitClickListener(this))
    }

    /**
     * The margin is set rather than added, so every focus gain leaves it equal to the status bar
     * height and it never grows.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            //获取状态栏高度
            val statusBarHeight = HeightUtil.getStatusBarHeight(this)
            val layoutParams =
                findViewById<LinearLayout>(R.id.ll_rider_login_head).layoutParams as LinearLayout.LayoutParams

            layoutParams.topMargin = statusBarHeight
            findViewById<LinearLayout>(R.id.ll_rider_login_head).layoutParams = layoutParams
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.button_register -> {

                LogUtils.d("---LoginActivity---")

                //获取手机号码
                val edittext_phone: EditText = findViewById(R.id.et_phone)
                val phone: String = edittext_phone.text.toString()
                //验证码
                val edittext_validation: EditText = findViewById(R.id.et_yzm)
                val vcode: String = edittext_validation.text.toString()
                //隐私政策复选框
                val checkbox_privacy: CheckBox = findViewById(R.id.checkbox_privacy)


                // Checks run in this order and only the first failure is shown: with the box
                // unchecked and the phone empty, only the privacy toast appears. Inputs are not
                // trimmed, so spaces count as text. When all checks pass, the presenter gets a
                // LoginBean with the phone, the code and two fixed values.
                if (!checkbox_privacy.isChecked) {
                    ToastUtils.showShort("没有勾选用户隐私协议")
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空!")
                } else if (TextUtils.isEmpty(vcode)) {
                    ToastUtils.showShort("验证码不能为空!")
                } else {
                    //登陆请求
                    mPresenter?.login(LoginBean(phone, vcode, "1", "2"))
                }
            }
            R.id.textview_login_privacy -> {
                // Opens the protocol page bundled in the app's assets inside WebActivity.
                WebRouter.url("file:///android_asset/protocol.html", null, null, false, WebActivity::class.java)
                    .jump(this@RiderLoginActivity)
            }
            R.id.tv_yzm -> {//验证码

                // Taps are ignored while the countdown runs, so a new code can only be requested
                // after it completes.
                if (isYzmCountDown) {
                    return
                }
                val phone: String = findViewById<EditText>(R.id.et_phone).text.toString()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空!")
                } else {
                    //获取验证码请求接口
                    mPresenter?.getVCode(MobileBean(phone))
                }

            }
        }
    }

    override fun start() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer update views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable?.dispose();
        }

    }
}
