/*
 * Declares the roles for the rider's own orders screen. It covers the two order lists scoped by
 * rider id, status updates, taking orders, tracking detail for each kind of order, and
 * cancellation. Unlike the home contract, the lists are keyed by rider_id rather than by
 * coordinates. Model calls return Observables of HttpResult. Presenter methods mirror them and
 * return Unit, and View callbacks carry only the unwrapped payload or nothing at all.
 */
package com.calnovex.paotuan.rider.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OrderDetailBean
import com.calnovex.paotuan.rider.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.PaoTuiDetailBean
import io.reactivex.Observable

interface RiderOrderContract {
    /**
     * updateOrderStatus, updatePaoTuiStatus, takingOrder and takingPaoTuiOrder repeat
     * RiderHomeContract.Model signature for signature. Both implementations send them to the same
     * RiderHomeApi calls.
     */
    interface Model : IModel {
        //获取骑客的外卖订单列表
        fun getWOrderByRiderId(rider_id:String,offset:Int,limit:Int,status:String?) :Observable<HttpResult<OrderBean>>
        //获取骑客的跑腿订单列表
        fun getPOrderByRiderId(rider_id:String,offset:Int,limit:Int,status:String?) :Observable<HttpResult<PaoTuiBean>>
        /**
         * 修改外卖订单的状态
         */
        fun updateOrderStatus(orderBean: OrderBean.RecordsBean) :Observable<HttpResult<String>>
        /**
         * 修改跑腿订单的状态
         */
        fun updatePaoTuiStatus(paoTuiBean: PaoTuiBean.RecordsBean) :Observable<HttpResult<String>>

        /**
         * 骑客接单
         */
        fun takingOrder(riderUserId:String,orderId:String) :Observable<HttpResult<String>>
        /**
         * 骑客接订单
         */
        fun takingPaoTuiOrder(riderUserId:String,orderId:String) :Observable<HttpResult<String>>
        //订单跟踪-跑腿
        fun paoTuiDetail(paoTuiId:String): Observable<HttpResult<PaoTuiDetailBean>>
        //订单跟踪-外卖
        fun getOrderDetail(userId:String,orderId:String): Observable<HttpResult<OrderDetailBean>>

        /*
        * 取消订单
        * */
        fun confirmCancelOrder(orderCancel: OrderPaoTuiCancel): Observable<HttpResult<String>>
    }

    /**
     * The two list callbacks receive whole page objects (OrderBean and PaoTuiBean). The status,
     * taking and cancel callbacks carry no data.
     */
    interface View : IView {

        fun showWOrderByRiderId(orderBean: OrderBean) //外卖订单
        fun showPOrderByRiderId(paoTuiList: PaoTuiBean) //跑腿订单
        /**
         * 修改外卖订单的状态
         */
        fun showUpdateOrderStatus()
        /**
         * 修改跑腿订单的状态
         */
        fun showUpdatePaoTuiStatus()
        /**
         * 骑客接单
         */
        fun showTakingOrder()
        /**
         * 骑客接订单
         */
        fun showTakingPaoTuiOrder()
        //订单跟踪-跑腿
        fun showPaoTuiDetail(paoTuiDetailBean: PaoTuiDetailBean)
        //订单跟踪-外卖
        fun showOrderDetail(orderDetailBean: OrderDetailBean)
        /**
         * Counterpart of confirmCancelOrder. It carries no data, so the View learns nothing about
         * the cancelled order from it.
         */
        fun successCancelOrder()
    }

    interface Presenter : IPresenter<View> {
        fun getWOrderByRiderId(rider_id:String,offset:Int,limit:Int,status:String?)
        fun getPOrderByRiderId(rider_id:String,offset:Int,limit:Int,status:String?)
        fun updateOrderStatus( orderBean:OrderBean.RecordsBean)
        fun updatePaoTuiStatus( paoTuiBean: PaoTuiBean.RecordsBean)
        fun takingOrder(riderUserId:String,orderId:String)
        fun takingPaoTuiOrder(riderUserId:String,orderId:String)
        fun paoTuiDetail(paoTuiId:String)
        /**
         * getOrderDetail needs both a user id and an order id, whereas paoTuiDetail takes only the
         * errand id.
         */
        fun getOrderDetail(userId:String,orderId:String)
        fun confirmCancelOrder( orderCancel:OrderPaoTuiCancel)

    }
}
