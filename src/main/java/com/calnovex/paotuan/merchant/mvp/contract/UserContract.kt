/*
 * Declares the verification code and login flow. The Presenter takes request beans and returns
 * nothing, and the View is told the outcome through showVCode or loginSuccess.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.LoginBean
import com.calnovex.paotuan.merchant.bean.MobileBean
import com.calnovex.paotuan.merchant.bean.UserBean

import io.reactivex.Observable

interface UserContract {

    interface View : IView {
        fun showVCode(msg: String?)

        fun loginSuccess(msg: UserBean)
    }

    interface Presenter : IPresenter<View> {
        fun getVCode(mobileBean: MobileBean)

        fun login(loginBean: LoginBean)
    }

    interface Model : IModel {
        fun getVCode(mobileBean: MobileBean): Observable<HttpResult<String>>

        /**
         * Login returns UserBean directly, not wrapped in HttpResult like the response of
         * getVCode.
         */
        fun login(loginBean: LoginBean): Observable<UserBean>
    }
}
