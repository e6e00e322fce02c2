/*
 * Gathers the home screen's data from three services: HomeRetrofit for nearby recommendations,
 * categories, banners and the IM switch; SchoolNoticeRetrofit for notices; and CoursesRetrofit for
 * courses. Each method only casts its service and forwards arguments, so the home presenter can
 * combine the Observables in any order without shared state.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.bean.BusinessCategory
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.bean.SchoolNoticeBean
import com.calnovex.paotuan.http.CoursesApi
import com.calnovex.paotuan.http.CoursesRetrofit
import com.calnovex.paotuan.http.HomeApi
import com.calnovex.paotuan.http.HomeRetrofit
import com.calnovex.paotuan.http.SchoolNoticeApi
import com.calnovex.paotuan.http.SchoolNoticeRetrofit
import com.calnovex.paotuan.mvp.contract.HomeContract
import io.reactivex.Observable

class HomeModel : BaseModel(), HomeContract.Model {
    /**
     * Unlike the page/size methods below, this one pages by offset and limit around the given
     * coordinate, and the category string is sent as given.
     */
    override fun getNearbyRecommendation(
        latitude: Double, longitude: Double, offset: Int,
        limit: Int,
        category: String
    ): Observable<HttpResult<Recommendation>> {
        return (HomeRetrofit.getService() as HomeApi).getNearbyRecommendation(
            latitude,
            longitude,
            offset,
            limit,
            category
        )
    }

    override fun getSchoolNoticeList(
        page: Int,
        size: Int
    ): Observable<HttpResult<List<SchoolNoticeBean>>> {
        return (SchoolNoticeRetrofit.getService() as SchoolNoticeApi).getSchoolNoticeList(
            page,
            size
        )
    }

    /**
     * Makes the same call as CoursesModel.getCoursesList, so the course lists on both screens
     * follow one argument order.
     */
    override fun getCoursesList(
        page: Int,
        size: Int,
        categoryID: String,
        lecturerID: String,
        title: String
    ): Observable<HttpResult<List<CoursesBean>>> {
        return (CoursesRetrofit.getService() as CoursesApi).getCoursesList(
            page,
            size,
            categoryID,
            lecturerID,
            title
        )
    }

    override fun getCategoryList(): Observable<HttpResult<List<BusinessCategory>>> {
        return (HomeRetrofit.getService() as HomeApi).getCategoryList()
    }

    override fun getBannerList(): Observable<HttpResult<List<BannerBean>>> {
        return (HomeRetrofit.getService() as HomeApi).getBannerList()
    }

    /**
     * The Boolean is wrapped in HttpResult like the other calls, so the caller unwraps it the same
     * way.
     */
    override fun getImEnable(): Observable<HttpResult<Boolean>> {
        return (HomeRetrofit.getService() as HomeApi).getImEnable()
    }

}
