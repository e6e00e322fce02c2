/*
 * Supplies RetrofitFactory with a base URL and the OrderApi class through its overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object OrderRetrofit: RetrofitFactory<OrderApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<OrderApi> = OrderApi::class.java
}
