/*
 * Declares POST endpoints that each take a caller-built RequestBody. login yields UserBean
 * directly. The other three return a String inside HttpResult. Both UserRetrofit and ImRetrofit
 * serve this interface.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.UserBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface UserApi {
    @POST("v1/users/vcode")
    fun getVCode(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    @POST("v1/users/v2/login")
    fun login(@Body requestBody: RequestBody): Observable<UserBean>

    @POST("v1/users")
    fun updateUser(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    @POST("v2/imtoken")
    fun getImToken(@Body requestBody: RequestBody): Observable<HttpResult<String>>
}
