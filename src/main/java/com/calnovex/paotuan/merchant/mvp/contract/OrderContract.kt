/*
 * Declares order handling for a shop: paged order lists, an order's detail, an address looked up
 * by id, status updates and cancellation confirmation. Presenter methods match Model methods one
 * to one but return nothing, so results surface through the View callbacks.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderCancel
import com.calnovex.paotuan.merchant.bean.OrderDetailBean

import io.reactivex.Observable

interface OrderContract {

    interface View : IView {
        fun showShopOrders(orderBean: OrderBean)

        /**
         * This method and showUpdateOrderStatus take no arguments, so the String payloads of the
         * cancel and update responses do not reach the View.
         */
        fun successCancelOrder()

        fun showAddress(addressesBean: AddressBean)

        fun showOrderDetail(orderDetailBean: OrderDetailBean)

        fun showUpdateOrderStatus()
    }

    interface Presenter : IPresenter<View> {
        fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String)

        fun getOrderDetail(userId: String, orderId: String)

        fun getAddressById(addressId: String)

        /**
         * Takes a whole order record rather than an id and a status, and the Model serializes that
         * record in full as the request body.
         */
        fun updateOrderStatus(orderBean: OrderBean.RecordsBean)

        fun confirmCancelOrder(orderCancel: OrderCancel)
    }

    interface Model : IModel {
        fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String): Observable<HttpResult<OrderBean>>

        fun getOrderDetail(userId: String, orderId: String): Observable<HttpResult<OrderDetailBean>>

        fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>>

        fun updateOrderStatus(orderBean: OrderBean.RecordsBean): Observable<HttpResult<String>>

        fun confirmCancelOrder(orderCancel: OrderCancel): Observable<HttpResult<String>>
    }
}
