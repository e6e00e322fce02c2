/*
 * Groups the MVP interfaces for one screen. Model exposes five calls that return RxJava
 * Observables of HttpResult, covering banners, a paged collect list, login and logout. View
 * declares five callbacks, which receive success signals, banner lists and a
 * CollectionResponseBody.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.Banner
import com.calnovex.paotuan.bean.CollectionArticle
import com.calnovex.paotuan.bean.CollectionResponseBody
import com.calnovex.paotuan.bean.HttpResult
import io.reactivex.Observable

interface MainContract {

    interface Model : IModel {
        fun getBanners(): Observable<HttpResult<List<Banner>>>
        fun login(username: String, password: String): Observable<HttpResult<Any>>
        fun getBannerList(): Observable<HttpResult<List<Banner>>>
        fun getCollectList(page: Int): Observable<HttpResult<CollectionResponseBody<CollectionArticle>>>
        fun logout(): Observable<HttpResult<Any>>
    }

    interface View : IView {
        fun loginSuccess()
        fun logoutSuccess()
        fun showBannerList(bannerList: MutableList<Banner>)
        fun showCollectList(collectionResponseBody: CollectionResponseBody<CollectionArticle>)
        fun showBanners(banners: MutableList<Banner>)
    }

    /**
     * Presenter adds nothing to IPresenter beyond fixing its view type to this View.
     */
    interface Presenter : IPresenter<View>
}
