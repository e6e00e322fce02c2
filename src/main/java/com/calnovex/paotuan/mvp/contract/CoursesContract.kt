/*
 * Course browsing contract. Lecturers and categories are fetched as paged lists, courses as a
 * paged list filtered by category id, lecturer id and title, and a single video by id. Each Model
 * call returns an HttpResult-wrapped Observable. Each Presenter method takes the same arguments,
 * returns nothing and leaves delivery to a View callback.
 */
package com.calnovex.paotuan.mvp.contract

import com.calnovex.baselibs.mvp.IModel
import com.calnovex.baselibs.mvp.IPresenter
import com.calnovex.baselibs.mvp.IView
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean
import io.reactivex.Observable

interface CoursesContract {
    interface Model : IModel {
        fun getLecturerList(page: Int, size: Int): Observable<HttpResult<List<LecturerBean>>>
        fun getCategoryList(page: Int, size: Int): Observable<HttpResult<List<CategoryBean>>>
        /**
         * The three filter arguments are non-null Strings, so a caller that wants no filter still
         * has to pass a String value for each.
         */
        fun getCoursesList(
            page: Int,
            size: Int,
            categoryID: String,
            lecturerID: String,
            title: String
        ): Observable<HttpResult<List<CoursesBean>>>

        fun getVideoById(videoId: String): Observable<HttpResult<VideoBean>>
    }

    interface View : IView {
        fun showLecturerList(lecturerBean: List<LecturerBean>)
        fun showCoursesList(coursesBean: List<CoursesBean>)
        fun showCategoryList(categoryBean: List<CategoryBean>)
        fun showVideo(videoBean: VideoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getLecturerList(page: Int, size: Int)
        fun getCoursesList(
            page: Int,
            size: Int,
            categoryID: String,
            lecturerID: String,
            title: String
        )

        fun getCategoryList(page: Int, size: Int)
        fun getVideoById(videoId: String)
    }
}
