/*
 * Supplies RetrofitFactory with a base URL and the CoursesApi class through its two overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object CoursesRetrofit : RetrofitFactory<CoursesApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<CoursesApi> = CoursesApi::class.java
}
