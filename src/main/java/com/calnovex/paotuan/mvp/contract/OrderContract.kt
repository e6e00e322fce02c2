/*
 * Order contract covering shop detail, the payAli and payWeXin payment requests, paged order
 * lists, a single order's detail, cancellation, rider position and an address lookup. Every Model
 * call returns an HttpResult-wrapped Observable. The Presenter repeats each signature with no
 * return value, and the View gets one callback per request.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.OrderBean
import com.calnovex.paotuan.bean.OrderCancel
import com.calnovex.paotuan.bean.PayOrder
import com.calnovex.paotuan.bean.PayWeXinBean
import com.calnovex.paotuan.bean.ShopDetailBean
import io.reactivex.Observable

/**
 * @Description   Order
 */
interface OrderContract {
    /**
     * 1
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
        fun getShopDetail(id: Int): Observable<HttpResult<ShopDetailBean>>
        fun payAli(payOrder: PayOrder): Observable<HttpResult<String>>
        fun payWeXin(payOrder: PayOrder): Observable<HttpResult<PayWeXinBean>>
        /**
         * status is nullable, so a list can be requested with no status. offset, page and limit
         * are all passed, and how they combine is left to the Model implementation.
         */
        fun getOrderList(
            userId: String,
            offset: Int,
            page: Int,
            limit: Int,
            status: String?
        ): Observable<HttpResult<OrderBean>>

        /**
         * Takes both a user id and an order id and yields one OrderBean.RecordsBean, which
         * showOrderDetail receives.
         */
        fun getOrderDetail(userId: String, orderId: String): Observable<HttpResult<OrderBean.RecordsBean>>
        fun cancelOrder(orderCancel: OrderCancel): Observable<HttpResult<String>>
        fun getRiderPosition(rideId: String): Observable<HttpResult<String>>
        fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>>
    }

    /**
     * 2
     * View层定义接口，外部只需关心UI操作
     */
    interface View : IView {
        fun showShopDetail(shopDetailBean: ShopDetailBean?)
        fun showPayAli(info: String)
        /**
         * Nullable, unlike the String that showPayAli takes, so implementations have to handle a
         * missing payWeXin payload.
         */
        fun showPayWeXin(payWeXinBean: PayWeXinBean?)
        fun showOrderList(orderBean: OrderBean)
        fun showOrderDetail(recordsBean: OrderBean.RecordsBean)
        fun successCancelOrder()
        /**
         * Nullable although the Model's response is an HttpResult<String>, so the View has to cope
         * with an absent position.
         */
        fun showRiderPosition(data: String?)
        fun showAddress(addressesBean: AddressBean)
    }

    /**
     * 3
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {

        fun getShopDetail(id : Int)
        fun payAli(payOrder: PayOrder)
        fun payWeXin(payOrder: PayOrder)
        fun getOrderList(userId: String, offset: Int, page: Int, limit: Int, status: String?)
        fun getOrderDetail(userId: String, orderId: String)
        fun cancelOrder(orderCancel: OrderCancel)
        fun getRiderPosition(rideId: String)
        fun getAddressById(addressId: String)
    }
}
