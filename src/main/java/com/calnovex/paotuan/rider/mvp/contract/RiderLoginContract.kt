/*
 * Declares the login screen roles: requesting a verification code for a mobile number, and logging
 * in. login yields a bare UserBean stream rather than an HttpResult, and the View receives the
 * user through loginSuccess.
 */
package com.calnovex.paotuan.rider.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.LoginBean
import com.calnovex.paotuan.rider.bean.MobileBean
import com.calnovex.paotuan.rider.bean.UserBean
import io.reactivex.Observable

/**
 * 登录页面
 */
interface RiderLoginContract {
    interface Model : IModel {
        fun getVCode(mobileBean: MobileBean):  Observable<HttpResult<String>>
        fun login(loginBean: LoginBean):  Observable<UserBean>
    }

    interface View : IView {
        fun loginSuccess(msg:UserBean)
        /**
         * msg is nullable, so implementations must cope with a missing message.
         */
        fun showVCode(msg:String?)
    }

    interface Presenter : IPresenter<View> {
        fun getVCode(mobileBean: MobileBean)
        fun login(loginBean: LoginBean)
    }
}
