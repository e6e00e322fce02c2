/*
 * Declares a single endpoint, paged by the page and size query parameters, that returns school
 * notices as an HttpResult list.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.SchoolNoticeBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface SchoolNoticeApi {
    @GET("admin/school/notice")
    fun getSchoolNoticeList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<HttpResult<List<SchoolNoticeBean>>>
}
