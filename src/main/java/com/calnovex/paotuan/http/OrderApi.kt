/*
 * Declares endpoints for listing, viewing, checking out and cancelling orders, each returning an
 * RxJava Observable of HttpResult. Listing and detail are scoped under a user id in the path.
 * Checkout and both cancellations send a caller-built RequestBody instead. OrderRetrofit pairs
 * this interface with a base URL.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.CheckOutBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.OrderBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    /**
     * Retrofit leaves a null status out of the query, so only offset, page and limit are sent.
     */
    @GET("bos/v2/users/{userId}/orders")
    fun getOrderList(
        @Path("userId") userId: String,//用户id
        @Query("offset") offset: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String?
    ): Observable<HttpResult<OrderBean>>

    @GET("bos/v2/users/{userId}/orders/{orderId}")
    fun getOrderDetail(
        @Path("userId") userId: String,//用户id
        @Path("orderId") orderId: String//订单Id
    ): Observable<HttpResult<OrderBean.RecordsBean>>

    @POST("v1/carts/checkout")
    fun checkOut(@Body requestBody: RequestBody): Observable<HttpResult<CheckOutBean>>

    /**
     * 取消订单
     */
    @POST("bos/v2/order/cancel")
    fun cancelOrder(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 取消跑腿订单
     */
    @POST("api/paotui/cancel")
    fun cancelPaoTuiOrder(@Body requestBody: RequestBody): Observable<HttpResult<String>>

}
