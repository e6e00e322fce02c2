/*
 * Declares shop creation: listing business categories, fetching an OSS token and submitting the
 * new shop. The Model returns Observables and the View receives results through its show
 * callbacks.
 */
package com.calnovex.paotuan.merchant.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.merchant.bean.AddShopBean
import com.calnovex.paotuan.merchant.bean.BusinessCategory
import com.calnovex.paotuan.merchant.bean.HttpResult
import com.calnovex.paotuan.merchant.bean.OssBean

import io.reactivex.Observable

interface MerchantContract {

    interface View : IView {
        fun showCategoryList(businessCategoryList: List<BusinessCategory>)

        fun showOss(ossBean: OssBean)

        /**
         * Takes no argument, so the String payload of addShop's HttpResult does not reach the View
         * through this callback.
         */
        fun showAddShop()
    }

    interface Presenter : IPresenter<View> {
        fun getCategoryList()

        fun getOss()

        fun addShop(addShopBean: AddShopBean)
    }

    interface Model : IModel {
        fun getCategoryList(): Observable<HttpResult<List<BusinessCategory>>>

        fun getOss(): Observable<OssBean>

        fun addShop(addShopBean: AddShopBean): Observable<HttpResult<String>>
    }
}
