/*
 * Implements the order Model against MerchantApi from MerchantRetrofit. Reads by id pass strings
 * straight through, while cancellation and status updates serialize their bean with Gson into a
 * JSON RequestBody. Every method returns the Observable unsubscribed, leaving threading and error
 * handling to the caller.
 */
package com.calnovex.paotuan.merchant.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderCancel
import com.calnovex.paotuan.merchant.bean.OrderDetailBean
import com.calnovex.paotuan.merchant.http.MerchantApi
import com.calnovex.paotuan.merchant.http.MerchantRetrofit
import com.calnovex.paotuan.merchant.mvp.contract.OrderContract

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class OrderModel : BaseModel(), OrderContract.Model {
    override fun confirmCancelOrder(orderCancel: OrderCancel): Observable<HttpResult<String>> {
        val mediaType = MediaType.parse("application/json")
        // The cancel request carries whatever OrderCancel holds, and no field is checked here
        // before it is sent.
        val jsonStr = Gson().toJson(orderCancel)
        val body = RequestBody.create(mediaType, jsonStr)
        return MerchantRetrofit.getService<MerchantApi>().confirmCancelOrder(body)
    }

    override fun getOrderDetail(userId: String, orderId: String): Observable<HttpResult<OrderDetailBean>> {
        return MerchantRetrofit.getService<MerchantApi>().getOrderDetail(userId,orderId)
    }

    override fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String): Observable<HttpResult<OrderBean>> {
        return MerchantRetrofit.getService<MerchantApi>().getShopOrders(page, offset, limit, shopId, status)
    }

    override fun updateOrderStatus(orderBean: OrderBean.RecordsBean): Observable<HttpResult<String>> {
        val mediaType = MediaType.parse("application/json")
        // The entire order record is serialized, so every non-null field it holds is sent, not
        // only the status.
        val jsonStr = Gson().toJson(orderBean)
        val body = RequestBody.create(mediaType, jsonStr)
        return MerchantRetrofit.getService<MerchantApi>().updateOrderStatus(body)
    }

    override fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>> {
        // The contract's getAddressById maps onto the service method named getAddressesById.
        return MerchantRetrofit.getService<MerchantApi>().getAddressesById(addressId)
    }
}
