/*
 * Retrofit interface for the rider side. It covers grabbing food and errand orders, the nearby and
 * per-rider order lists, status updates, identity checks, position reports, statistics and
 * withdrawal. Each call returns an RxJava Observable, and Retrofit sends the request only when
 * that Observable is subscribed. POST calls take a RequestBody the caller has already encoded.
 * List calls page with offset and limit, and Retrofit leaves out a null query value. For example,
 * getOrderList(30.2, 120.1, 0, 20, null) requests
 * bos/v2/orders?latitude=30.2&longitude=120.1&offset=0&limit=20. getOssToken keeps a fixed query
 * string in its path and adds the caller's headers.
 */
package com.calnovex.paotuan.rider.http

import com.calnovex.paotuan.rider.bean.AddressBean
import com.calnovex.paotuan.rider.bean.AuthBean
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderDetailBean
import com.calnovex.paotuan.rider.bean.OssBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.PaoTuiDetailBean
import com.calnovex.paotuan.rider.bean.Statistics

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RiderHomeApi {
    /**
     * 抢外卖单
     */
    @POST("bos/v2/orders/{orderId}/riders/{riderUserId}")
    fun takingOrder(
        @Path("riderUserId") riderUserId: String,
        @Path("orderId") orderId: String
    ): Observable<HttpResult<String>>

    /**
     * 抢跑腿单
     */
    @POST("api/paotui/{orderId}/riders/{riderUserId}")
    fun takingPaoTuiOrder(
        @Path("riderUserId") riderUserId: String,
        @Path("orderId") orderId: String
    ): Observable<HttpResult<String>>

    /**
     * 附近的跑腿单
     */
    @GET("api/paotui")
    fun getPaoTuiList(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String?
    ): Observable<HttpResult<PaoTuiBean>>

    /**
     * 附近的外卖单
     */
    @GET("bos/v2/orders")
    fun getOrderList(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String?
    ): Observable<HttpResult<OrderBean>>

    /*
    * 获取oss  token
    * */
    @GET("sts?session=androids")
    fun getOssToken(@HeaderMap header: HashMap<String, String>): Observable<OssBean>

    /**
     * 提交实名认证
     */
    @POST("api/rider/auth")
    fun authRiderInfo(@Body requestBody: RequestBody): Observable<HttpResult<AuthBean>>

    /**
     * 获取实名认证
     */
    @GET("api/rider/auth/{id}")
    fun getAuthRiderInfo(@Path("id") id: String): Observable<HttpResult<AuthBean>>

    /**
     * 获取地址服务端信息
     */
    @GET("address/{addressId}")
    fun getAddressesById(@Path("addressId") addressId: String): Observable<HttpResult<AddressBean>>

    /**
     * 上报骑手位置
     */
    @POST("api/rider/position")
    fun riderPosition(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 更新订单状态
     */
    @POST("bos/v2/orders/status")
    fun updateOrderStatus(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 更新跑腿单状态
     */
    @POST("api/paotui/status")
    fun updatePaoTuiStatus(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 骑手的外卖单
     */
    @GET("bos/v2/riders/{riderId}/orders")
    fun getWOrderByRiderId(
        @Path("riderId") rider_id: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String?
    ): Observable<HttpResult<OrderBean>>

    /**
     * 骑手的跑腿单
     */
    @GET("api/paotui/riders/{riderId}")
    fun getPOrderByRiderId(
        @Path("riderId") rider_id: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String?
    ): Observable<HttpResult<PaoTuiBean>>

    /**
     * Details of one errand order, looked up by its id alone.
     */
    @GET("api/paotui/{orderId}")
    fun paoTuiDetail(@Path("orderId") orderId: String): Observable<HttpResult<PaoTuiDetailBean>>

    /**
     * Details of one food order. The path needs both the user id and the order id.
     */
    @GET("bos/v2/users/{userId}/orders/{orderId}")
    fun getOrderDetail(
        @Path("userId") userId: String,
        @Path("orderId") orderId: String
    ): Observable<HttpResult<OrderDetailBean>>

    /**
     * 同意跑腿单取消
     */
    @POST("api/paotui/cancel/confirm")
    fun confirmCancelOrder(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * The rider id is sent as an Int query value, and the response holds a list of Statistics
     * rather than a single object.
     */
    @GET("api/rider/statistics")
    fun getRiderStatistics(@Query("riderId") riderId: Int): Observable<HttpResult<List<Statistics>>>

    /**
     * 提现到支付宝
     */
    @POST("api/rider/withdrawal/ali")
    fun withdrawalAli(@Body requestBody: RequestBody): Observable<HttpResult<String>>
}
