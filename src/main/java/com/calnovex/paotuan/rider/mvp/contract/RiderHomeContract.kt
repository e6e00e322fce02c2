/*
 * Declares the model, view and presenter roles for the rider home screen. The screen covers nearby
 * delivery and errand order lists, an address lookup, storage credentials, identity verification,
 * order taking, position reporting and status changes. Model calls return RxJava Observables, most
 * of which wrap their payload in HttpResult. Presenter methods take the same parameters but return
 * nothing. View callbacks receive only the unwrapped payload, so results reach the screen through
 * those callbacks alone.
 */
package com.calnovex.paotuan.rider.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.rider.bean.AddressBean
import com.calnovex.paotuan.rider.bean.AuthBean
import com.calnovex.paotuan.rider.bean.HttpResult
import com.calnovex.paotuan.rider.bean.OrderBean
import com.calnovex.paotuan.rider.bean.OssBean
import com.calnovex.paotuan.rider.bean.PaoTuiBean
import com.calnovex.paotuan.rider.bean.RiderPositionBean
import io.reactivex.Observable

interface RiderHomeContract {
    interface Model : IModel {
        fun getAddressById(addressId: String): Observable<HttpResult<AddressBean>>

        /**
         * Paged by offset and limit with a nullable status filter. getOrderList and both Presenter
         * list methods use the same parameter shape.
         */
        fun getPaoTuiList(latitude: Double,longitude: Double,offset:Int,limit:Int,status:String?): Observable<HttpResult<PaoTuiBean>>
        fun getOrderList(latitude: Double,longitude: Double,offset:Int,limit:Int,status:String?): Observable<HttpResult<OrderBean>>
        /**
         * Unlike its siblings, this yields OssBean directly rather than inside HttpResult, and
         * showOss likewise takes a bare OssBean.
         */
        fun getOss(): Observable<OssBean>
        /**
         * 获取骑客的实名认证信息
         */
        fun getAuthRiderInfo(id:String): Observable<HttpResult<AuthBean>>

        /**
         * 骑客实名认证
         */
        fun authRiderInfo(authBean: AuthBean): Observable<HttpResult<AuthBean>>
    /**
     * 骑客接单
     */
        fun takingOrder(riderUserId:String,orderId:String) :Observable<HttpResult<String>>
        /**
         * 骑客接订单
         */
        fun takingPaoTuiOrder(riderUserId:String,orderId:String) :Observable<HttpResult<String>>

        /**
         * 骑客位置
         */
        fun riderPosition(riderPositionBean: RiderPositionBean) :Observable<HttpResult<String>>

        /**
         * 修改外卖订单的状态
         */
        fun updateOrderStatus(orderBean: OrderBean.RecordsBean) :Observable<HttpResult<String>>
        /**
         * 修改跑腿订单的状态
         */
        fun updatePaoTuiStatus(paoTuiBean: PaoTuiBean.RecordsBean) :Observable<HttpResult<String>>
    }

    /**
     * Some Model calls return HttpResult<String>, such as taking an order, reporting a position
     * and updating a status. Their callbacks, for example showTakingOrder and showRiderPosition,
     * take no arguments, so that string never reaches the View.
     */
    interface View : IView {
        fun showAddress(addressesBean: AddressBean)
        fun showOrderList(orderBean: OrderBean) //外卖订单
        fun showPaoTuiList(paoTuiList: PaoTuiBean) //跑腿订单
        fun showOss(ossBean: OssBean)
        //获取骑客的实名认证信息
        fun showGetAuthRiderInfo(authBean: AuthBean)
        /**
         * 骑客实名认证
         */
        fun showAuthRiderInfo(authBean: AuthBean)
    /**
     * 骑客接单
     */
        fun showTakingOrder()
    /**
     * 骑客接订单
     */
    fun showTakingPaoTuiOrder()
    /**
     * 骑客位置
     */
    fun showRiderPosition()
    /**
     * 修改外卖订单的状态
     */
    fun showUpdateOrderStatus()
    /**
     * 修改跑腿订单的状态
     */
    fun showUpdatePaoTuiStatus()

}

    /**
     * Each method mirrors the Model call of the same name and parameters but returns Unit, so its
     * outcome can only be observed through the matching View callback.
     */
    interface Presenter : IPresenter<View> {
        fun getAddressById(addressId: String)
        fun getPaoTuiList(latitude: Double,longitude: Double,offset:Int,limit:Int,status:String?)
        fun getOrderList(latitude: Double,longitude: Double,offset:Int,limit:Int,status:String?)
        fun getOss()
        /**
         * 获取骑客的实名认证信息
         */
        fun getAuthRiderInfo(id:String)
        /**
         * 骑客实名认证
         */
        fun authRiderInfo(authBean: AuthBean)
        fun takingOrder(riderUserId:String,orderId:String)
        fun takingPaoTuiOrder(riderUserId:String,orderId:String)
        /**
         * Sends a whole RiderPositionBean rather than separate latitude and longitude values,
         * unlike the list queries.
         */
        fun riderPosition( riderPositionBean: RiderPositionBean)
        fun updateOrderStatus( orderBean:OrderBean.RecordsBean)
        fun updatePaoTuiStatus( paoTuiBean: PaoTuiBean.RecordsBean)

    }
}
