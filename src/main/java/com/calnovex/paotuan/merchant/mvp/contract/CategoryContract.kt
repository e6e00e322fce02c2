/*
 * Defines the three roles for shop category and food editing. The View receives results, the
 * Presenter's methods return nothing and so can report back only through the View callbacks, and
 * the Model returns RxJava Observables of the raw responses.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.merchant.bean.AddCategoryBean
import com.calnovex.paotuan.merchant.bean.AddFoodBean
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.bean.ShopCategory

import io.reactivex.Observable

interface CategoryContract {

    interface View : IView {
        fun showShopCategory(shopCategoryList: List<ShopCategory>)

        fun showOss(ossBean: OssBean)

        fun showAddCategory()

        fun showFood()
    }

    interface Presenter : IPresenter<View> {
        fun getShopCategoryList(shopId: String)

        fun getOss()

        fun addCategory(addCategoryBean: AddCategoryBean)

        fun addFood(addFoodBean: AddFoodBean)

        fun updateFood(addFoodBean: AddFoodBean)
    }

    interface Model : IModel {
        /**
         * The list type inside HttpResult is the same one showShopCategory accepts.
         */
        fun getShopCategoryList(shopId: String): Observable<HttpResult<List<ShopCategory>>>

        /**
         * Unlike the other Model calls, the OSS result is not wrapped in HttpResult.
         */
        fun getOss(): Observable<OssBean>

        fun addCategory(addCategoryBean: AddCategoryBean): Observable<HttpResult<String>>

        fun addFood(addFoodBean: AddFoodBean): Observable<HttpResult<String>>

        fun updateFood(addFoodBean: AddFoodBean): Observable<HttpResult<String>>
    }

}
