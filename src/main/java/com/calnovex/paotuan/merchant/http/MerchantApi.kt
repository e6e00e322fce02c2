/*
 * Declares the merchant Retrofit calls for shop info, paged foods, categories, shop creation,
 * statistics, orders and order status, food edits, addresses and an STS token. Every write takes
 * an opaque RequestBody, so callers build the payload. Most calls emit an HttpResult wrapper,
 * while getOssToken emits a bare OssBean. That call sends headers given per call and fixes
 * session=androids in its path. MerchantRetrofit and OssRetrofit both build this same interface
 * against different base URLs, so which host a call reaches depends on the object used to create
 * it.
 */
package com.calnovex.paotuan.merchant.http

import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.FoodsBean
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderDetailBean
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.bean.ShopCategory
import com.calnovex.paotuan.merchant.bean.ShopInfoBean
import com.calnovex.paotuan.merchant.bean.ShopStatistics

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MerchantApi {
    /*
     * 获取商家信息
     * */
    @GET("shopping/user/{user_id}")
    fun getShopInfo(@Path("user_id") user_id: String?): Observable<HttpResult<ShopInfoBean>>

    /**
     * 获取全部菜品
     */
    @GET("shopping/v2/foods")
    fun getFoods(
        @Query("page") page: Int,
        @Query("limit") size: Int,
        @Query("restaurant_id") restaurant_id: String
    ): Observable<HttpResult<FoodsBean>>

    /*
    * 获取商家分类
    * */
    @GET("shopping/v2/restaurant/category")
    fun getCategoryList(): Observable<HttpResult<List<BusinessCategory>>>

    /*
    * 获取自己商家分类
    * */
    @GET("shopping/getcategory/{shopId}")
    fun getShopCategoryList(@Path("shopId") shopId: String?): Observable<HttpResult<List<ShopCategory>>>

    /**
     * 创建商家信息
     */
    @POST("shopping/shop")
    fun addShop(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * Here shopId is an Int and is always sent, unlike getShopOrders, where shopId is a nullable
     * String that is omitted when null.
     */
    @GET("shopping/shop/order/statistics")
    fun getShopStatistics(@Query("shopId") shopId: Int): Observable<HttpResult<List<ShopStatistics>>>

    /**
     * 获取商家的订单
     */
    @GET("shopping/shop/order")
    fun getShopOrders(
        @Query("page") page: Int, @Query("offset") offset: Int,
        @Query("limit") limit: Int, @Query("shopId") shopId: String?,
        @Query("status") status: String?
    ): Observable<HttpResult<OrderBean>>

    /**
     * 删除菜
     */
    @DELETE("shopping/v2/food/{foodId}")
    fun deleteFood(@Path("foodId") foodId: String?): Observable<HttpResult<String>>

    /**
     * 更新菜品
     */
    @POST("shopping/v2/food")
    fun updateFood(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 创建商品
     */
    @POST("shopping/food")
    fun addFood(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 添加分类
     */
    @POST("shopping/category")
    fun addShopCategory(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * 获取地址服务端信息
     */
    @GET("address/{addressId}")
    fun getAddressesById(@Path("addressId") addressId: String): Observable<HttpResult<AddressBean>>

    /*
    * 获取oss  token
    * */
    @GET("sts?session=androids")
    fun getOssToken(@HeaderMap header: HashMap<String, String>): Observable<OssBean>

    /**
     * 取消或同意退单
     */
    @POST("bos/v2/order/cancel/confirm")
    fun confirmCancelOrder(@Body requestBody: RequestBody): Observable<HttpResult<String>>

    /**
     * Both ids fill path segments, userId first, then orderId; if either is null, Retrofit throws
     * before any request is made.
     */
    @GET("bos/v2/users/{userId}/orders/{orderId}")
    fun getOrderDetail(@Path("userId") userId: String?,
                       @Path("orderId") orderId: String?): Observable<HttpResult<OrderDetailBean>>

    /**
     * 更新订单状态
     */
    @POST("bos/v2/orders/status")
    fun updateOrderStatus(@Body requestBody: RequestBody): Observable<HttpResult<String>>
}
