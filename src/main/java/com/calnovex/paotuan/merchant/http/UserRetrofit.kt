/*
 * Pairs MerChantUserApi with the same API host that MerchantRetrofit uses, as a separate service.
 */
package com.calnovex.paotuan.merchant.http

import com.calnovex.baselibs.http.RetrofitFactory

object UserRetrofit : RetrofitFactory<MerChantUserApi>() {
    override fun getService_2(): Class<MerChantUserApi> {
        return MerChantUserApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api-server.example"
    }

}
