/*
 * Declares the Retrofit endpoints for a user's addresses and for a school lookup, each returning
 * an RxJava Observable of HttpResult. Adding, deleting and listing are scoped under a user id in
 * the path. The single-address lookup takes only an address id. AddressRetrofit pairs this
 * interface with a base URL.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.SchoolInfoBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AddressApi {
    @POST("v1/users/{userId}/addresses")
    fun addAddresses(
        @Path("userId") userId: String,//用户id
        @Body requestBody: RequestBody
    ): Observable<HttpResult<String>>

    /**
     * addressId is a Long here but a String in getAddressesById. Either way it is written into the
     * path placeholder as text.
     */
    @DELETE("v1/users/{userId}/addresses/{addressId}")
    fun deleteAddresses(
        @Path("userId") userId: String,//用户id
        @Path("addressId") addressId: Long//用户地址id
    ): Observable<HttpResult<String>>

    @GET("v1/users/{userId}/addresses")
    fun getAddressesList(
        @Path("userId") userId: String//用户id
    ): Observable<HttpResult<List<AddressBean>>>

    @GET("api/school")
    fun getSchoolInfo(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<HttpResult<SchoolInfoBean>>

    @GET("address/{addressId}")
    fun getAddressesById(
        @Path("addressId") addressId: String//地址id
    ): Observable<HttpResult<AddressBean>>
}
