/*
 * Backs order confirmation with two calls: listing addresses for the given id from AddressApi and
 * creating an order through HomeApi. The order travels as a JSON body, while the user and cart ids
 * are passed as separate arguments.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.PushOrder
import com.calnovex.paotuan.http.AddressApi
import com.calnovex.paotuan.http.AddressRetrofit
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.mvp.contract.ConfirmOrderContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class ConfirmOrderModel : BaseModel(),ConfirmOrderContract.Model {
    override fun getAddressList(id: String): Observable<HttpResult<List<AddressBean>>> {
        return (AddressRetrofit.getService() as AddressApi).getAddressesList(id)
    }


    override fun createOrder(userId: String, cartId: String, pushOrder: PushOrder): Observable<HttpResult<String>> {

        // The ids are not added to this JSON. Only pushOrder's non-null fields are serialized.
        val json = Gson().toJson(pushOrder)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (HomeRetrofit.getService() as HomeApi).createOrder(userId, cartId,requestBody)
    }
}
