/*
 * Supplies RetrofitFactory with a base URL and the HomeApi class through its overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object HomeRetrofit : RetrofitFactory<HomeApi>() {

    override fun baseUrl(): String = "https://api.example"

    override fun getService_2(): Class<HomeApi> = HomeApi::class.java
}
