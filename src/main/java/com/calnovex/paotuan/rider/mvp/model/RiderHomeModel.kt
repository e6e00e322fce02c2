/*
 * Implements the home screen Model by turning each request into a call on a RiderHomeApi service.
 * Query-style calls pass their arguments straight through. Calls that take a bean first serialize
 * it with Gson into an application/json request body. Every method returns the service's
 * Observable as is, adding no operators, so subscription, threading and error handling belong to
 * the caller.
 */
package com.calnovex.paotuan.rider.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.rider.bean.AddressBean
import com.calnovex.paotuan.rider.bean.AuthBean
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OssBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.RiderPositionBean
import com.calnovex.paotuan.rider.http.OssRetrofit
import com.calnovex.paotuan.rider.http.RiderHomeApi
import com.calnovex.paotuan.rider.http.RiderHomeRetrofit
import com.calnovex.paotuan.rider.mvp.contract.RiderHomeContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Holds no fields; each method obtains its service from RiderHomeRetrofit or OssRetrofit on every
 * call.
 */
class RiderHomeModel : BaseModel(), RiderHomeContract.Model {

    override fun takingOrder(riderUserId: String, orderId: String): Observable<HttpResult<String>> {
        // The cast throws ClassCastException if getService returns anything that is not a
        // RiderHomeApi.
        return (RiderHomeRetrofit.getService() as RiderHomeApi).takingOrder(riderUserId, orderId)
    }

    override fun takingPaoTuiOrder(riderUserId: String, orderId: String): Observable<HttpResult<String>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).takingPaoTuiOrder(riderUserId, orderId)
    }


    override fun getPaoTuiList(latitude: Double,longitude: Double,offset:Int,limit:Int,status:String?): Observable<HttpResult<PaoTuiBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getPaoTuiList(latitude,longitude,offset,limit,status)
    }
    override fun getOrderList(latitude: Double,longitude: Double,offset:Int,limit:Int,status:String?): Observable<HttpResult<OrderBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getOrderList(latitude,longitude,offset,limit,status)
    }
    /**
     * Goes through OssRetrofit instead of RiderHomeRetrofit, and returns OssBean without the
     * HttpResult wrapper.
     */
    override fun getOss(): Observable<OssBean> {
        // The token request carries a one-entry map whose only key is stsSign.
        val hashMap = HashMap<String,String>()
        hashMap.put("stsSign","YOUR_STS_SIGN")
        return (OssRetrofit.getService() as RiderHomeApi).getOssToken(hashMap)
    }
    override fun authRiderInfo(authBean: AuthBean): Observable<HttpResult<AuthBean>> {
        val gson = Gson()
        // By default Gson leaves out null fields, so unset AuthBean properties are absent from the
        // JSON rather than sent as null.
        val json = gson.toJson(authBean)
        // The body is labelled application/json. The same serialize, wrap and call sequence recurs
        // in riderPosition and in both status updates.
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = RiderHomeRetrofit.getService() as RiderHomeApi
        return service.authRiderInfo(body)
    }
    override fun getAuthRiderInfo(id:String): Observable<HttpResult<AuthBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getAuthRiderInfo(id)
    }

    /**
     * The contract's getAddressById maps onto the API method named getAddressesById.
     */
    override fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getAddressesById(addressId)
    }

    override fun riderPosition(riderPositionBean: RiderPositionBean): Observable<HttpResult<String>> {
        val gson = Gson()
        val json = gson.toJson(riderPositionBean)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = RiderHomeRetrofit.getService() as RiderHomeApi
        return service.riderPosition(body)
    }

    /**
     * Sends the whole OrderBean.RecordsBean as JSON rather than just an id and a status, so every
     * non-null field of the record is included.
     */
    override fun updateOrderStatus(orderBean: OrderBean.RecordsBean): Observable<HttpResult<String>> {
        val gson = Gson()
        val json = gson.toJson(orderBean)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = RiderHomeRetrofit.getService() as RiderHomeApi
        return service.updateOrderStatus(body)
    }

    override fun updatePaoTuiStatus(paoTuiBean: PaoTuiBean.RecordsBean): Observable<HttpResult<String>> {
        val gson = Gson()
        val json = gson.toJson(paoTuiBean)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = RiderHomeRetrofit.getService() as RiderHomeApi
        return service.updatePaoTuiStatus(body)
    }


}
