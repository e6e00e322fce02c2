/*
 * Declares a single endpoint that returns job listings as an HttpResult list, paged by page and
 * size. JobRetrofit pairs it with a base URL.
 */
package com.calnovex.paotuan.http

import com.calnovex.paotuan.bean.HttpResult
import com.calnovex.paotuan.bean.JobBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface JobApi {
    @GET("admin/job")
    fun getJobList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<HttpResult<List<JobBean>>>
}
