/*
 * Reads course catalog data from CoursesApi: a filtered, paged course list, paged category and
 * lecturer lists, and single videos by id. Every method forwards its arguments in the same order
 * and returns the service's Observable, leaving scheduling and error handling to the presenter.
 */
package com.calnovex.paotuan.mvp.model

import com.calnovex.baselibs.mvp.BaseModel
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean
import com.calnovex.paotuan.http.CoursesApi
import com.calnovex.paotuan.http.CoursesRetrofit
import com.calnovex.paotuan.mvp.contract.CoursesContract
import io.reactivex.Observable

class CoursesModel:BaseModel(),CoursesContract.Model {
    /**
     * The page, size and three filter strings are passed through without checks or defaults, so
     * this model neither rejects empty filters nor clamps page numbers.
     */
    override fun getCoursesList(
        page: Int,
        size: Int,
        categoryID: String,
        lecturerID: String,
        title: String
    ): Observable<HttpResult<List<CoursesBean>>> {
        return (CoursesRetrofit.getService() as CoursesApi).getCoursesList(page,size,categoryID,lecturerID, title)
    }

    override fun getCategoryList(
        page: Int,
        size: Int
    ): Observable<HttpResult<List<CategoryBean>>> {
        return (CoursesRetrofit.getService() as CoursesApi).getCategoryList(page, size)
    }

    override fun getLecturerList(
        page: Int,
        size: Int
    ): Observable<HttpResult<List<LecturerBean>>> {
        return (CoursesRetrofit.getService() as CoursesApi).getLecturerList(page, size)
    }

    override fun getVideoById(videoId: String): Observable<HttpResult<VideoBean>> {
        return (CoursesRetrofit.getService() as CoursesApi).getVideoById(videoId)
    }
}
