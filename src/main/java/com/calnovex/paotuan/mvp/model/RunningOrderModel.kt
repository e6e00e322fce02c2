/*
 * Builds the network calls behind the running-order screens: loading addresses, creating, listing
 * and loading PaoTui orders, paying by Ali or WeXin, fetching a rider position and cancelling an
 * order. Each method keeps no state and returns the Observable that a Retrofit service gives back.
 * Request beans are serialized with Gson into a JSON body, while ids, paging values and filters go
 * to the API method unchanged. The calls are spread over three services: address, home and order.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.CreatePaoTui
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayPaoTui
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.http.AddressApi
import com.calnovex.paotuan.http.AddressRetrofit
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.http.OrderApi
import com.calnovex.paotuan.http.OrderRetrofit
import com.calnovex.paotuan.mvp.contract.RunningOrderContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class RunningOrderModel : BaseModel(), RunningOrderContract.Model{

    /**
     * The result comes back inside the HttpResult wrapper, so the caller reads the list from its
     * data.
     */
    override fun getAddressList(id: String): Observable<HttpResult<List<AddressBean>>> {
        return (AddressRetrofit.getService() as AddressApi).getAddressesList(id)
    }

    override fun createPaoTui(createPaoTui: CreatePaoTui): Observable<HttpResult<PaoTuiBean>> {
        // By default Gson leaves fields that are null out of the JSON object rather than writing
        // them as null.
        val strEntity = Gson().toJson(createPaoTui)
        // The media type has no charset, so OkHttp encodes the JSON string as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (HomeRetrofit.getService() as HomeApi).createPaoTui(body)
    }

    /**
     * Offset, limit and page are all forwarded as given; status may be null and is passed on as
     * null.
     */
    override fun paoTuiOrderList(userId: String, offset: Int, limit: Int, page: Int, status: String?): Observable<HttpResult<PaoTuiListBean>> {
        return (HomeRetrofit.getService() as HomeApi).paoTuiOrderList(userId, offset, limit, page, status)
    }

    override fun paoTuiDetail(paoTuiId: String): Observable<HttpResult<PaoTuiDetailBean>> {
        return (HomeRetrofit.getService() as HomeApi).paoTuiDetail(paoTuiId)
    }

    /**
     * This builds the same kind of JSON body as createPaoTui, but the Ali result arrives as a
     * plain string inside HttpResult, while the WeXin call below gets a PayWeXinBean.
     */
    override fun payPaoTuiAli(payPaoTui: PayPaoTui): Observable<HttpResult<String>> {
        val strEntity = Gson().toJson(payPaoTui)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (HomeRetrofit.getService() as HomeApi).payPaoTuiByAli(body)
    }

    override fun payPaoTuiWeXin(payPaoTui: PayPaoTui): Observable<HttpResult<PayWeXinBean>> {
        val strEntity = Gson().toJson(payPaoTui)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (HomeRetrofit.getService() as HomeApi).payPaoTuiByWeXin(body)
    }

    override fun getRiderPosition(rideId: String): Observable<HttpResult<String>> {
        return (HomeRetrofit.getService() as HomeApi).getRiderPosition(rideId)
    }

    /**
     * Cancelling goes through the order service, not the home service that the other PaoTui calls
     * use.
     */
    override fun cancelPaoTuiOrder(orderPaoTuiCancel: OrderPaoTuiCancel): Observable<HttpResult<String>> {
        val strEntity = Gson().toJson(orderPaoTuiCancel)
        val body = RequestBody.create(MediaType.parse("application/json"), strEntity)
        return (OrderRetrofit.getService() as OrderApi).cancelPaoTuiOrder(body)
    }
}
