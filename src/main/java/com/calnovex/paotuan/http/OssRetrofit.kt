/*
 * Pairs MarketApi with a base URL distinct from the one MarketRetrofit hands to RetrofitFactory.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object OssRetrofit : RetrofitFactory<MarketApi>() {
    override fun baseUrl(): String = "https://storage.example"
    override fun getService_2(): Class<MarketApi> = MarketApi::class.java
}
