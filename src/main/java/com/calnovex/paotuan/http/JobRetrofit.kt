/*
 * Supplies RetrofitFactory with a base URL and the JobApi class through its overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object JobRetrofit : RetrofitFactory<JobApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<JobApi> = JobApi::class.java
}
