/*
 * Supports the order screens. Paged order lists and details come from OrderApi, the delivery
 * address from AddressApi, and shop detail and rider position from HomeApi, which also takes the
 * payAli and payWeXin payment requests. Payment and cancel calls serialize their bean to a JSON
 * body and the rest pass plain arguments. Every method returns its service Observable without
 * subscribing.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.bean.OrderCancel
import com.calnovex.paotuan.bean.PayOrder
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.http.AddressApi
import com.calnovex.paotuan.http.AddressRetrofit
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.http.OrderApi
import com.calnovex.paotuan.http.OrderRetrofit
import com.calnovex.paotuan.mvp.contract.OrderContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderModel : BaseModel(), OrderContract.Model {
    /**
     * offset and page are separate arguments passed straight through, and no relation between them
     * is computed here. status is nullable and is forwarded as null when absent, so the OrderApi
     * declaration decides how a missing status is sent.
     */
    override fun getOrderList(
        userId: String,
        offset: Int,
        page: Int,
        limit: Int,
        status: String?
    ): Observable<HttpResult<OrderBean>> {
        return (OrderRetrofit.getService() as OrderApi).getOrderList(
            userId,
            offset,
            page,
            limit,
            status
        )
    }

    override fun getOrderDetail(
        userId: String,
        orderId: String
    ): Observable<HttpResult<OrderBean.RecordsBean>> {
        return (OrderRetrofit.getService() as OrderApi).getOrderDetail(userId, orderId)
    }

    override fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>> {
        return (AddressRetrofit.getService() as AddressApi).getAddressesById(addressId)
    }

    /**
     * payAli and payWeXin serialize the same PayOrder type the same way. They differ only in the
     * HomeApi method and result: a String versus a PayWeXinBean.
     */
    override fun payAli(payOrder: PayOrder): Observable<HttpResult<String>> {
        val json = Gson().toJson(payOrder)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (HomeRetrofit.getService() as HomeApi).payByAli(requestBody)
    }

    override fun payWeXin(payOrder: PayOrder): Observable<HttpResult<PayWeXinBean>> {
        val json = Gson().toJson(payOrder)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (HomeRetrofit.getService() as HomeApi).payByWeXin(requestBody)
    }
    /**
     * rideId goes to the service unchanged, and the position comes back as a plain String, so any
     * parsing into coordinates happens in the caller.
     */
    override fun getRiderPosition(rideId: String): Observable<HttpResult<String>> {
        return (HomeRetrofit.getService() as HomeApi).getRiderPosition(rideId)
    }

    override fun getShopDetail(id: Int): Observable<HttpResult<ShopDetailBean>> {
        return (HomeRetrofit.getService() as HomeApi).getShopDetailBean(id)
    }

    /**
     * Cancellation goes through OrderApi, not HomeApi. The OrderCancel bean is sent as a JSON
     * body, and Gson omits its null fields.
     */
    override fun cancelOrder(orderCancel: OrderCancel): Observable<HttpResult<String>> {
        val json = Gson().toJson(orderCancel)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (OrderRetrofit.getService() as OrderApi).cancelOrder(requestBody)
    }
}
