/*
 * Marketplace contract for goods: categories, a paged goods list by category, a user's info by id,
 * publishing and deleting a good, one user's paged goods and an OSS config fetch. Most Model calls
 * return HttpResult-wrapped Observables, while getOss returns OssBean directly. Publishing and
 * deleting report through pushSuccess and deleteSuccess, which take no arguments, so their String
 * responses are not handed to the View.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.PushGoodBean
import com.calnovex.paotuan.bean.UserBean
import io.reactivex.Observable

interface MarketContract {

    interface Model : IModel {
        fun getCategory(): Observable<HttpResult<List<MarketCategoryBean>>>
        /**
         * Paging arguments here are page and limit, while getGoodListByUser takes page and size.
         * Both return the same MarketGoodListBean type, which the View receives through separate
         * callbacks.
         */
        fun getGoodList(page: Int, limit: Int, category: String): Observable<HttpResult<MarketGoodListBean>>
        fun getUserInfoById(user_id: String): Observable<HttpResult<UserBean>>
        fun pushGood(pushGoodBean: PushGoodBean): Observable<HttpResult<String>>
        fun getGoodListByUser(userId: String, page: Int, size: Int): Observable<HttpResult<MarketGoodListBean>>
        fun deleteGoodById(goodId: String): Observable<HttpResult<String>>
        fun getOss(): Observable<OssBean>
    }

    interface View : IView {
        fun showOss(ossBean: OssBean)
        fun showGoodList(goodList: MarketGoodListBean)
        fun showGoodListByUser(goodList: MarketGoodListBean)
        fun showCategory(categoryList: List<MarketCategoryBean>)
        fun showUserInfo(userBean: UserBean?)
        fun pushSuccess()
        fun deleteSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getCategory()
        fun getGoodList(page: Int, limit: Int, category: String)
        fun getUserInfoById(user_id: String)
        fun pushGood(pushGoodBean: PushGoodBean)
        fun getGoodListByUser(userId: String, page: Int, size: Int)
        fun deleteGoodById(goodId: String)
        fun getOss()
    }
}
