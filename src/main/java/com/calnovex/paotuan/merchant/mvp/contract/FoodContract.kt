/*
 * Describes paged food listing and food deletion for one restaurant. The Presenter takes the same
 * arguments as the Model but has no return value, so results can reach the View only through
 * showFoods or deleteSuccess.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.merchant.bean.FoodsBean
import com.calnovex.paotuan.merchant.bean.HttpResult

import io.reactivex.Observable

interface FoodContract {

    interface View : IView {
        fun showFoods(foodsBean: FoodsBean)

        fun deleteSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getFoods(page: Int, limit: Int, restaurant_id: String)

        fun deleteFood(foodId: String)
    }

    interface Model : IModel {
        fun getFoods(page: Int, limit: Int, restaurant_id: String): Observable<HttpResult<FoodsBean>>

        fun deleteFood(foodId: String): Observable<HttpResult<String>>
    }
}
