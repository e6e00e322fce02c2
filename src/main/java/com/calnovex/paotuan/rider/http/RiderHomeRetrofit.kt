/*
 * Supplies RetrofitFactory with RiderHomeApi's class and the base URL it needs to build the rider
 * service.
 */
package com.calnovex.paotuan.rider.http

import com.calnovex.baselibs.http.RetrofitFactory

object RiderHomeRetrofit : RetrofitFactory<RiderHomeApi>() {
    override fun getService_2(): Class<RiderHomeApi> {
        return RiderHomeApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api-server.example"
    }

}
