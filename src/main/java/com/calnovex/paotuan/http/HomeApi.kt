/*
 * Declares the endpoints behind the home, shop, cart, payment and paoTui flows, each returning an
 * RxJava Observable. Most replies arrive wrapped in HttpResult, but getShopScores yields
 * ShopScores directly. Its callers therefore read fields straight off the body. Some methods share
 * a path and differ only in the type Retrofit converts the reply into, so the caller picks the
 * method by the reply it expects. HomeRetrofit pairs this interface with a base URL.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.bean.CartsCheckBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getShopRatings fixes offset 0 and limit 10 in its path, so callers cannot page through ratings
 * with it.
 */
interface HomeApi {

    @GET("api/banner")
    fun getBannerList(): Observable<HttpResult<List<BannerBean>>>

    @GET("v2/im/enable")
    fun getImEnable(): Observable<HttpResult<Boolean>>

    @GET("shopping/v2/restaurant/category")
    fun getCategoryList(): Observable<HttpResult<List<BusinessCategory>>>

    /**
     * restaurant_category_ids[] takes a single String, so exactly one such query pair is sent per
     * call.
     */
    @GET("shopping/restaurants")
    fun getNearbyRecommendation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("restaurant_category_ids[]") category: String
    ): Observable<HttpResult<Recommendation>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment the base URL carries.
     */
    @GET("/v4/restaurants")
    fun getSearch(
        @Query("geohash") geohash: String,
        @Query("keyword") keyword: String
    ): Observable<HttpResult<List<Recommendation.RecordsBean>>>

    /**
     * Posts to the same path as payByAli. Only the result type differs: PayWeXinBean here, a plain
     * String there.
     */
    @POST("bos/order/pay")
    fun payByWeXin(@Body requestBody: RequestBody): Observable<HttpResult<PayWeXinBean>>

    @POST("bos/order/pay")
    fun payByAli(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * Uses the same path as OrderApi.checkOut, but the reply is parsed as CartsCheckBean instead
     * of CheckOutBean.
     */
    @POST("v1/carts/checkout")
    fun checkOutCart(@Body requestBody: RequestBody): Observable<HttpResult<CartsCheckBean>>

    @POST("v1/users/{userId}/carts/{cartId}/orders")
    fun createOrder(
        @Path("userId") userId: String,//用户id
        @Path("cartId") cartId: String,//购物车id
        @Body requestBody: RequestBody
    ): Observable<HttpResult<String>>

    /**
     * Shares its path with payPaoTuiByAli, which parses the reply as a String instead.
     */
    @POST("api/paotui/pay")
    fun payPaoTuiByWeXin(@Body requestBody: RequestBody): Observable<HttpResult<PayWeXinBean>>

    @POST("api/paotui/pay")
    fun payPaoTuiByAli(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    @POST("api/paotui")
    fun createPaoTui(@Body requestBody: RequestBody): Observable<HttpResult<PaoTuiBean>>

    @GET("api/paotui/{orderId}")
    fun paoTuiDetail(@Path("orderId") orderId: String): Observable<HttpResult<PaoTuiDetailBean>>

    /**
     * Retrofit omits a null query value. With status null, only offset, limit and page are sent.
     */
    @GET("api/paotui/users/{userId}")
    fun paoTuiOrderList(
        @Path("userId") userId: String,//用户id
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("status") status: String?
    ): Observable<HttpResult<PaoTuiListBean>>

    /**
     * The rider position comes back as an unparsed String.
     */
    @GET("api/rider/position/{rideId}")
    fun getRiderPosition(@Path("rideId") rideId: String): Observable<HttpResult<String>>

    /**
     * 获取商家信息
     */
    @GET("shopping/restaurant/{shopId}")
    fun getShopDetailBean(
        @Path("shopId") id: Int
    ): Observable<HttpResult<ShopDetailBean>>

    /**
     * 获取商家分数
     */
    @GET("ugc/v2/restaurants/{shopId}/ratings/scores")
    fun getShopScores(
        @Path("shopId") shopId: Int
    ): Observable<ShopScores>

    /**
     * 获取商家评论标签
     */
    @GET("ugc/v2/restaurants/{shopId}/ratings/tags")
    fun getShopRatingsTags(
        @Path("shopId") shopId: Int
    ): Observable<HttpResult<List<ShopRatingsTags>>>

    /**
     * 获取商家评论列表
     */
    @GET("ugc/v2/restaurants/{shopId}/ratings?has_content=true&offset=0&limit=10&tag_name=")
    fun getShopRatings(
        @Path("shopId") shopId: Int
    ): Observable<HttpResult<List<ShopRatings>>>

    /**
     * 商家菜品列表
     */
    @GET("shopping/v2/menu")
    fun getShopMenu(
        @Query("restaurant_id") restaurant_id: Int
    ): Observable<HttpResult<List<ShopMenuBean>>>
}
