/*
 * Declares read-only endpoints for courses, lecturers and categories, plus a lookup of a single
 * video, all answering with HttpResult wrappers. The list calls page with the page and size query
 * parameters. CoursesRetrofit pairs this interface with a base URL.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CoursesApi {
    /**
     * Retrofit drops only null query values. These filters are non-null Strings, so categoryID,
     * lecturerID and title are sent on every call.
     */
    @GET("admin/course")
    fun getCoursesList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("categoryID") categoryID: String,
        @Query("lecturerID") lecturerID: String,
        @Query("title") title: String
    ): Observable<HttpResult<List<CoursesBean>>>

    @GET("admin/video/{videoId}")
    fun getVideoById(@Path("videoId") videoId: String): Observable<HttpResult<VideoBean>>

    @GET("admin/lecturer")
    fun getLecturerList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<HttpResult<List<LecturerBean>>>

    @GET("admin/course/category")
    fun getCategoryList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<HttpResult<List<CategoryBean>>>
}
