/*
 * Declares the home screen's shop info, order page and statistics calls. Presenter methods mirror
 * Model methods by name and arguments but return nothing, so the View callbacks are the only way
 * results come back.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.ShopInfoBean
import com.calnovex.paotuan.merchant.bean.ShopStatistics

import io.reactivex.Observable

interface HomeContract{

    interface View : IView {
        /**
         * The info bean is nullable here, so implementations must handle a call that carries no
         * shop.
         */
        fun showShopInfo(shopInfoBean: ShopInfoBean?)

        fun showShopOrders(orderBean: OrderBean)

        fun showShopStatistics(shopStatistics: List<ShopStatistics>)
    }

    interface Presenter : IPresenter<View> {
        fun getShopInfo(user_id: String)

        fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String)

        /**
         * Takes the shop id as Int, while the order calls take it as String.
         */
        fun getShopStatistics(shopId: Int)
    }

    interface Model : IModel {

        fun getShopInfo(user_id: String): Observable<HttpResult<ShopInfoBean>>

        fun getShopOrders(page: Int, offset: Int, limit: Int, shopId: String, status: String): Observable<HttpResult<OrderBean>>

        fun getShopStatistics(shopId: Int): Observable<HttpResult<List<ShopStatistics>>>

    }

}
