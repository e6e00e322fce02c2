/*
 * Sends a cart for checkout: the PushCart is serialized to JSON and passed to
 * HomeApi.checkOutCart. The Observable of CartsCheckBean is handed back without being subscribed.
 */
package com.calnovex.paotuan.mvp.model

import com.google.gson.Gson
import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.CartsCheckBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.PushCart
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.mvp.contract.CheckOutContract
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class CheckOutModel : BaseModel(),CheckOutContract.Model {
    override fun checkOutCart(pushCart: PushCart): Observable<HttpResult<CartsCheckBean>> {
        // Each call uses a fresh Gson with default settings, so null fields of PushCart are
        // dropped from the body.
        val json = Gson().toJson(pushCart)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        return (HomeRetrofit.getService()  as HomeApi).checkOutCart(requestBody)
    }

}
