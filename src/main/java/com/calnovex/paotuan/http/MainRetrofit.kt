/*
 * Supplies RetrofitFactory with a base URL and the MainApi class through its overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object MainRetrofit : RetrofitFactory<MainApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<MainApi> = MainApi::class.java
}
