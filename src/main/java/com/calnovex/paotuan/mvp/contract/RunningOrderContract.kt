/*
 * Contract for PaoTui orders: paged listing filtered by status, detail by id, the payPaoTuiAli and
 * payPaoTuiWeXin payment requests, cancellation, creation, the user's address list and rider
 * position. Each Model method returns an HttpResult-wrapped Observable. The Presenter takes the
 * same arguments and returns nothing, and the View receives unwrapped results through its
 * callbacks.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.CreatePaoTui
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.bean.PaoTuiBean
import com.calnovex.paotuan.bean.PaoTuiDetailBean
import com.calnovex.paotuan.bean.PaoTuiListBean
import com.calnovex.paotuan.bean.PayPaoTui
import com.calnovex.paotuan.bean.PayWeXinBean
import io.reactivex.Observable

/**
 * @Description   place running
 */
interface RunningOrderContract {
    /**
     * 1
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
        /**
         * The argument order is offset, limit, page here, but offset, page, limit in
         * OrderContract, so positional calls have to follow each contract's own order.
         */
        fun paoTuiOrderList(
            userId: String,
            offset: Int,
            limit: Int,
            page: Int,
            status: String?
        ): Observable<HttpResult<PaoTuiListBean>>

        fun paoTuiDetail(paoTuiId: String): Observable<HttpResult<PaoTuiDetailBean>>
        fun payPaoTuiAli(payPaoTui: PayPaoTui): Observable<HttpResult<String>>
        fun payPaoTuiWeXin(payPaoTui: PayPaoTui): Observable<HttpResult<PayWeXinBean>>
        fun cancelPaoTuiOrder(orderPaoTuiCancel: OrderPaoTuiCancel): Observable<HttpResult<String>>
        /**
         * Creation returns a PaoTuiBean, which showCreatePaoTui receives, so the created order's
         * data reaches the View. Cancellation differs: it reports only through
         * successCancelPaoTuiOrder, which takes no argument.
         */
        fun createPaoTui(createPaoTui: CreatePaoTui): Observable<HttpResult<PaoTuiBean>>
        fun getAddressList(id: String): Observable<HttpResult<List<AddressBean>>>
        fun getRiderPosition(rideId: String): Observable<HttpResult<String>>
    }

    /**
     * 2
     * View层定义接口，外部只需关心UI操作
     */
    interface View : IView {
        fun showPaoTuiOrderList(paoTuiBean: PaoTuiListBean)
        fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean)
        fun showPayPaoTuiAli(info: String)
        /**
         * Nullable payload, while showPayPaoTuiAli takes a non-null String.
         */
        fun showPayPaoTuiWeXin(payWeXinBean: PayWeXinBean?)
        fun successCancelPaoTuiOrder()
        fun showCreatePaoTui(paoTuiBean: PaoTuiBean)
        fun showAddressList(addressesBean: List<AddressBean>)
        /**
         * Nullable, so the View has to handle a rider position that is absent.
         */
        fun showRiderPosition(data:String?)
    }

    /**
     * 3
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {
        fun paoTuiOrderList(userId: String, offset: Int, limit: Int, page: Int, status: String?)
        fun paoTuiDetail(paoTuiId: String)
        fun payPaoTuiAli(payPaoTui: PayPaoTui)
        fun payPaoTuiWeXin(payPaoTui: PayPaoTui)
        fun cancelPaoTuiOrder(orderPaoTuiCancel: OrderPaoTuiCancel)
        fun createPaoTui(createPaoTui: CreatePaoTui)
        fun getAddressList(id: String)
        fun getRiderPosition(rideId: String)
    }
}
