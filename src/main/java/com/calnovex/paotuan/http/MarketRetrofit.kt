/*
 * Supplies RetrofitFactory with a base URL and the MarketApi class through its overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object MarketRetrofit : RetrofitFactory<MarketApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<MarketApi> = MarketApi::class.java
}
