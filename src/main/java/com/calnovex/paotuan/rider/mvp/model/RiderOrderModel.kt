/*
 * Implements the rider order Model on the same RiderHomeApi service the home model uses. As a
 * result, taking orders and both status updates reach the same API calls from either screen. List
 * and detail lookups pass ids and paging values straight through. Status updates and cancellation
 * serialize their bean with Gson into an application/json body. Each method returns the service's
 * Observable without adding operators.
 */
package com.calnovex.paotuan.rider.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderDetailBean
import com.calnovex.paotuan.rider.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.PaoTuiDetailBean
import com.calnovex.paotuan.rider.http.RiderHomeApi
import com.calnovex.paotuan.rider.http.RiderHomeRetrofit
import com.calnovex.paotuan.rider.mvp.contract.RiderOrderContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class RiderOrderModel : BaseModel(), RiderOrderContract.Model {

    /**
     * Paging depends only on the offset and limit passed in. status may be null and is forwarded
     * as null.
     */
    override fun getWOrderByRiderId(rider_id: String,offset:Int,limit:Int,status:String?): Observable<HttpResult<OrderBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getWOrderByRiderId(rider_id,offset,limit,status)
    }
    override fun getPOrderByRiderId(rider_id: String,offset:Int,limit:Int,status:String?): Observable<HttpResult<PaoTuiBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getPOrderByRiderId(rider_id,offset,limit,status)
    }
    /**
     * Gson omits null fields by default, so only the set properties of the record appear in the
     * request body.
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

    override fun takingOrder(riderUserId: String, orderId: String): Observable<HttpResult<String>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).takingOrder(riderUserId,orderId)
    }
    override fun takingPaoTuiOrder(riderUserId: String, orderId: String): Observable<HttpResult<String>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).takingPaoTuiOrder(riderUserId,orderId)
    }
    /**
     * Detail lookups return their own bean types, PaoTuiDetailBean and OrderDetailBean, which are
     * distinct from the list record types.
     */
    override fun paoTuiDetail(paoTuiId: String): Observable<HttpResult<PaoTuiDetailBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).paoTuiDetail(paoTuiId)
    }

    /**
     * Both ids are forwarded in the order userId, then orderId.
     */
    override fun getOrderDetail(userId: String,orderId: String): Observable<HttpResult<OrderDetailBean>> {
        return (RiderHomeRetrofit.getService() as RiderHomeApi).getOrderDetail(userId,orderId)
    }

    /**
     * The whole OrderPaoTuiCancel is serialized with no checks here, so an empty or partly filled
     * object is sent as is.
     */
    override fun confirmCancelOrder(orderCancel: OrderPaoTuiCancel): Observable<HttpResult<String>> {
        val gson = Gson()
        val json = gson.toJson(orderCancel)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val service = RiderHomeRetrofit.getService() as RiderHomeApi
        return service.confirmCancelOrder(body)
    }


}
