/*
 * Declares the used-market endpoints for listing, posting and deleting goods, plus lookups of
 * categories, a user and an Oss token. The lists page with page and limit. Replies come wrapped in
 * HttpResult except in getOssToken, which yields OssBean directly. MarketRetrofit and OssRetrofit
 * each pair this interface with their own base URL.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UserBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketApi {
    /**
     * The Kotlin parameter size is sent under the query name limit.
     */
    @GET("api/usedMarket")
    fun getGoodList(
        @Query("page") page: Int,
        @Query("limit") size: Int,
        @Query("category") category: String
    ): Observable<HttpResult<MarketGoodListBean>>

    @GET("api/usedMarket/user/{userId}")
    fun getGoodListByUser(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("limit") size: Int
    ): Observable<HttpResult<MarketGoodListBean>>

    @GET("api/usedMarket/category")
    fun getCategory(): Observable<HttpResult<List<MarketCategoryBean>>>

    @POST("api/usedMarket")
    fun usedMarket(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * Each map entry becomes a request header. The session query value is fixed in the path.
     */
    @GET("sts?session=androids")
    fun getOssToken(@HeaderMap header: HashMap<String,String>): Observable<OssBean>

    @GET("v1/users")
    fun getUserInfoById(
        @Query("user_id") user_id: String
    ): Observable<HttpResult<UserBean>>

    @DELETE("api/usedMarket/{goodId}")
    fun deleteGoodById(
        @Path("goodId") goodId: String
    ): Observable<HttpResult<String>>
}
