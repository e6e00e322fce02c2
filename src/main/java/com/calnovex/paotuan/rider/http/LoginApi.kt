/*
 * Retrofit interface for the rider's login and verification-code requests. Each POSTs a
 * RequestBody the caller builds, and login's Observable emits the UserBean read directly from the
 * response, without the HttpResult wrapper that getVCode uses.
 */
package com.calnovex.paotuan.rider.http

import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.UserBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    /*
     * 登录
     */
    @POST("v1/users/v2/login")
    fun login(@Body requestBody: RequestBody): Observable<UserBean>

    /**
     * 获取验证码
     */
    @POST("v1/users/vcode")
    fun getVCode(@Body requestBody: RequestBody): Observable<HttpResult<String>>
}
