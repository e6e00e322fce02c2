/*
 * Home screen contract bundling six independent requests: banners, nearby recommendations, paged
 * school notices, business categories, filtered paged courses and a Boolean IM enable flag. Nearby
 * recommendations are looked up by coordinates with an offset, a limit and a category. Each Model
 * method returns an HttpResult-wrapped Observable, and the Presenter repeats the same signatures
 * without return values. The View gets one callback per request. Nothing in the contract orders
 * the calls, so each can be issued and answered on its own.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SchoolNoticeBean
import io.reactivex.Observable

/**
 * @Description   Home
 */
interface HomeContract {
    /**
     * 1
     * Model层定义接口，外部只需关心Model返回的数据，无需关心内部细节，及是否使用缓存
     */
    interface Model : IModel {
        fun getBannerList(): Observable<HttpResult<List<BannerBean>>>
        /**
         * Paging here uses offset plus limit, unlike getSchoolNoticeList and getCoursesList, which
         * take page plus size.
         */
        fun getNearbyRecommendation(
            latitude: Double,
            longitude: Double,
            offset: Int,
            limit: Int,
            category: String
        ): Observable<HttpResult<Recommendation>>

        fun getSchoolNoticeList(page: Int, size: Int): Observable<HttpResult<List<SchoolNoticeBean>>>
        fun getCategoryList(): Observable<HttpResult<List<BusinessCategory>>>
        fun getCoursesList(
            page: Int,
            size: Int,
            categoryID: String,
            lecturerID: String,
            title: String
        ): Observable<HttpResult<List<CoursesBean>>>

        /**
         * The Boolean arrives wrapped in HttpResult, and the View receives the bare value through
         * showImEnable.
         */
        fun getImEnable(): Observable<HttpResult<Boolean>>
    }

    /**
     * 2
     * View层定义接口，外部只需关心UI操作
     */

    interface View : IView {
        fun showBannerList(bannerList: List<BannerBean>)
        /**
         * Receives one Recommendation object, not a list, whatever the parameter name suggests.
         */
        fun showNearbyRecommendation(bannerList: Recommendation)
        fun showCategoryList(businessCategoryList: List<BusinessCategory>)
        fun showCoursesList(coursesBean: List<CoursesBean>)
        fun showSchoolNoticeList(jobBeanList: List<SchoolNoticeBean>)
        fun showImEnable(enable: Boolean)
    }

    /**
     * 3
     * Presenter层定义接口，业务请求相关
     */
    interface Presenter : IPresenter<View> {
        fun getBannerList()
        fun getNearbyRecommendation(
            latitude: Double,
            longitude: Double,
            offset: Int,
            limit: Int,
            category: String
        )

        fun getSchoolNoticeList(page: Int, size: Int)
        fun getCategoryList()
        fun getCoursesList(
            page: Int,
            size: Int,
            categoryID: String,
            lecturerID: String,
            title: String
        )

        fun getImEnable()
    }

}
