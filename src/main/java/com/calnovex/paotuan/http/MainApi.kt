/*
 * Declares endpoints for banners, collections, login and logout, each returning an RxJava
 * Observable of HttpResult. getHomeBanner and getBannerList hit the same path and both yield a
 * Banner list. login sends its two fields as a form-encoded body.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.Banner
import com.calnovex.paotuan.bean.CollectionArticle
import com.calnovex.paotuan.bean.CollectionResponseBody
import com.calnovex.paotuan.bean.HttpResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MainApi {

    @GET("banner/json")
    fun getHomeBanner(): Observable<HttpResult<List<Banner>>>

    /**
     * page is written into the path itself rather than sent as a query parameter.
     */
    @GET("lg/collect/list/{page}/json")
    fun getCollectList(@Path("page") page: Int): Observable<HttpResult<CollectionResponseBody<CollectionArticle>>>

    @GET("banner/json")
    fun getBannerList(): Observable<HttpResult<List<Banner>>>

    @GET("user/logout/json")
    fun logout(): Observable<HttpResult<Any>>

    /**
     * 登录
     * @param username 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("username") username: String, @Field("password") password: String): Observable<HttpResult<Any>>
}
