/*
 * Implements the login Model. Each method serializes its bean with Gson into an application/json
 * body and sends it through a LoginApi service from LoginRetrofit. The service's Observable is
 * returned unchanged.
 */
package com.calnovex.paotuan.rider.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.LoginBean
import com.calnovex.paotuan.rider.bean.MobileBean
import com.calnovex.paotuan.rider.bean.UserBean
import com.calnovex.paotuan.rider.http.LoginApi
import com.calnovex.paotuan.rider.http.LoginRetrofit
import com.calnovex.paotuan.rider.mvp.contract.RiderLoginContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class RiderLoginModel : BaseModel(), RiderLoginContract.Model {

    override fun getVCode(mobileBean: MobileBean): Observable<HttpResult<String>> {

        val gson = Gson()
        val json = gson.toJson(mobileBean)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = LoginRetrofit.getService() as LoginApi
        return service.getVCode(body)
    }

    /**
     * Unlike getVCode, the result is a bare UserBean rather than an HttpResult, so callers have no
     * wrapper to inspect before using the user.
     */
    override fun login(loginBean: LoginBean): Observable<UserBean> {

        val gson = Gson()
        val json = gson.toJson(loginBean)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = LoginRetrofit.getService() as LoginApi
        return service.login(body)
    }
}
