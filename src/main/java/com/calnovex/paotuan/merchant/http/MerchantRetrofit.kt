/*
 * Overrides the two RetrofitFactory hooks to pair MerchantApi with the main API host.
 */
package com.calnovex.paotuan.merchant.http

import com.calnovex.baselibs.http.RetrofitFactory

object MerchantRetrofit : RetrofitFactory<MerchantApi>() {
    override fun getService_2(): Class<MerchantApi> {
        return MerchantApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api-server.example"
    }

}
