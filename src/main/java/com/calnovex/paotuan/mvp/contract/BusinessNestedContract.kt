/*
 * Shop page contract covering detail, menu, ratings, rating tags and scores. Each is a separate
 * Model Observable keyed by an Int shop id, with a matching Presenter method that returns nothing
 * and a matching View callback. Four of the five responses are wrapped in HttpResult, while
 * getShopScores returns ShopScores directly.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.ShopDetailBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores
import io.reactivex.Observable

interface BusinessNestedContract {
    /**
     * 1
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
        fun getShopDetail(id: Int): Observable<HttpResult<ShopDetailBean>>
        fun getShopMenu(id: Int): Observable<HttpResult<List<ShopMenuBean>>>
        fun getShopRatings(id: Int): Observable<HttpResult<List<ShopRatings>>>
        fun getShopRatingsTags(id: Int): Observable<HttpResult<List<ShopRatingsTags>>>
        fun getShopScores(id: Int): Observable<ShopScores>
    }

    /**
     * 2
     * View层定义接口，外部只需关心UI操作
     */
    interface View : IView {
        /**
         * This is the only callback here that takes a nullable bean, so an implementation has to
         * handle a missing shop detail.
         */
        fun showShopDetail(shopDetailBean: ShopDetailBean?)
        fun showShopMenu(shopMenuBean: List<ShopMenuBean>)
        fun showShopRatings(shopRatings: List<ShopRatings>)
        fun showShopRatingsTags(shopRatingsTags: List<ShopRatingsTags>)
        fun showShopScores(shopScores: ShopScores)
    }

    /**
     * 3
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {
        fun getShopDetail(id: Int)
        fun getShopMenu(id: Int)
        /**
         * Named shopId here and id in the Model; Kotlin does not require parameter names to match
         * across interfaces, and both are Int.
         */
        fun getShopRatings(shopId: Int)
        fun getShopRatingsTags(shopId: Int)
        fun getShopScores(id: Int)
    }

}
