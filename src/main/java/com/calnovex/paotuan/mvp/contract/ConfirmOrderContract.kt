/*
 * Order confirmation contract pairing two requests: loading a user's address list, and creating an
 * order from a user id, a cart id and a PushOrder. Order creation yields an HttpResult of String,
 * but showCreateOrderSuccess takes no argument, so that String does not reach the View.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.PushOrder
import io.reactivex.Observable

interface ConfirmOrderContract {
    interface Model : IModel {
        fun getAddressList(id: String): Observable<HttpResult<List<AddressBean>>>
        fun createOrder(userId:String,cartId:String,pushOrder: PushOrder): Observable<HttpResult<String>>

    }

    interface View : IView {
        fun showAddressList(addressesBean: List<AddressBean>)
        fun showCreateOrderSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getAddressList(id: String)
        fun createOrder(userId:String,cartId:String,pushOrder: PushOrder)
    }
}
