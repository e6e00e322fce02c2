/*
 * Account contract for login, verification code requests, OSS config, IM token retrieval and user
 * updates. login and getOss return bare UserBean and OssBean Observables, while the other three
 * wrap a String in HttpResult.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.ImVo
import com.calnovex.paotuan.bean.LoginBean
import com.calnovex.paotuan.bean.MobileBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UpdateUser
import com.calnovex.paotuan.bean.UserBean
import io.reactivex.Observable

interface UserContract {

    /**
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
        fun login(loginBean: LoginBean): Observable<UserBean>
        fun getVCode(mobileBean: MobileBean): Observable<HttpResult<String>>
        fun getOss(): Observable<OssBean>
        fun getImToken(imVo: ImVo):Observable<HttpResult<String>>
        fun updateUser(updateUser: UpdateUser): Observable<HttpResult<String>>
    }

    /**
     * View层定义接口，外部只需关心UI操作
     */
    interface View : IView {
        /**
         * Receives the full UserBean from login, while showVCode and showImToken receive nullable
         * Strings.
         */
        fun loginSuccess(msg:UserBean)
        fun showVCode(msg:String?)
        fun showOss(ossBean: OssBean)
        fun showImToken(token:String?)
        /**
         * Takes no argument, so the String in updateUser's HttpResult does not reach the View.
         */
        fun showUser()
    }

    /**
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {
        fun login(loginBean: LoginBean)
        fun getVCode(mobileBean: MobileBean)
        fun getOss()
        fun getImToken(imVo: ImVo)
        fun updateUser(updateUser: UpdateUser)
    }
}
