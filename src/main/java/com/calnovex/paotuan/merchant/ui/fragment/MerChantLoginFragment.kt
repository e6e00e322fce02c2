/*
 * Drives the merchant sign-in screen, where the user signs in with a phone number and a
 * verification code. Tapping tv_yzm asks the presenter to send a code. The presenter's showVCode
 * callback then starts a 60-second countdown that locks that button through isYzmCountDown.
 * Tapping login checks the privacy box and both fields, then calls the presenter. loginSuccess
 * stores the user and replaces this screen with MerchantMainActivity. The countdown subscription
 * is kept in mDisposable and disposed in onDestroy.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.navigation.Navigation

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.LoginBean
import com.calnovex.paotuan.merchant.bean.MobileBean
import com.calnovex.paotuan.merchant.bean.UserBean
import com.calnovex.paotuan.merchant.helper.MerChantUserLoginManager
import com.calnovex.paotuan.merchant.mvp.contract.UserContract
import com.calnovex.paotuan.merchant.mvp.presenter.UserPresenter
import com.calnovex.paotuan.merchant.ui.activity.MerchantMainActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.m_fragment_login.*

class MerChantLoginFragment : BaseMvpFragment<UserContract.View, UserContract.Presenter>(),UserContract.View {

    private var flowable: Flowable<Long>? = null
    // True from the start of timeCountCD until the countdown completes; while it is true, taps on
    // tv_yzm do nothing.
    private var isYzmCountDown = false

    private var mDisposable: Disposable? = null
    // Countdown length in seconds, which is also the number of ticks intervalRange emits.
    private val time = 60L

    override fun createPresenter(): UserContract.Presenter {
        return UserPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        tv_to_register.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.to_merchant_register)
        }
        tv_yzm.setOnClickListener {
            //正在执行60秒倒计时中
            if (isYzmCountDown) return@setOnClickListener
            val phone = et_phone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空!")
            } else {
                // The countdown is not started here; it starts only when the presenter calls
                // showVCode.
                mPresenter?.getVCode(MobileBean(phone))
            }
        }
        button_login.setOnClickListener {

            LogUtils.d("---LoginActivity---")
            val phone = et_phone.text.toString()
            val yzm = et_yzm.text.toString()

            // Checked before the fields, so with the box unticked the empty-field messages never
            // appear.
            if (!checkbox_privacy.isChecked) {
                ToastUtils.showShort("没有勾选用户隐私协议")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空!")
            } else if (TextUtils.isEmpty(yzm)) {
                ToastUtils.showShort("验证码不能为空!")
            } else {
                mPresenter?.login(LoginBean(phone, yzm, "2", "2"))
            }
        }

    }


    override fun showVCode(msg: String?) {
        ToastUtils.showShort("验证码发送成功！")
        timeCountCD()
    }

    override fun loginSuccess(userBean: UserBean) {
        // The login state is saved before the main activity starts. finish() then removes this
        // screen from the back stack.
        MerChantUserLoginManager.instance.setLoginType(true,userBean)
        startActivity(Intent(requireActivity(),MerchantMainActivity::class.java))
        activity?.finish()
    }

    private fun timeCountCD() {
        isYzmCountDown = true
        // Emits 0 at once, then one value per second up to 59, and completes after the last one.
        mDisposable = Flowable.intervalRange(0, time, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    LogUtils.d("${time - it}s后获取")
                    // Converts the tick index to seconds left: tick 0 gives 60 and tick 59 gives
                    // 1.
                    val factSecond = (time - it).toInt()
                    tv_yzm?.text = String.format("%s后重试",factSecond)
                }
                .doOnComplete {
                    // Clearing the flag re-enables tv_yzm, and the label returns to its initial
                    // text.
                    isYzmCountDown = false
                    LogUtils.d("倒计时完毕")
                    tv_yzm?.text = "获取验证码"
                }.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so no more callbacks touch the views; doOnComplete does not run after
        // dispose.
        mDisposable?.dispose()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_login
    }

    override fun lazyLoad() {

    }


}
