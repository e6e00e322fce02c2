/*
 * Lists a restaurant's foods page by page and deletes a single food. Each FoodModel request goes
 * to ss with mModel and mView. The response data or a plain deletion callback is then handed to
 * the view.
 */
package com.calnovex.paotuan.merchant.mvp.presenter

import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.mvp.BasePresenter
import com.calnovex.paotuan.merchant.mvp.contract.FoodContract
import com.calnovex.paotuan.merchant.mvp.model.FoodModel

class FoodPresenter : BasePresenter<FoodContract.Model, FoodContract.View>(), FoodContract.Presenter {

    override fun createModel(): FoodContract.Model {
        return FoodModel()
    }

    override fun getFoods(page: Int, limit: Int, restaurant_id: String) {
        mModel?.getFoods(page, limit, restaurant_id)?.ss(mModel, mView) {
            mView?.showFoods(it.data)
        }
    }

    override fun deleteFood(foodId: String) {
        mModel?.deleteFood(foodId)?.ss(mModel, mView) {
            mView?.deleteSuccess()
        }
    }
}
