/*
 * Supplies RetrofitFactory with LoginApi's class and the base URL it needs to build the login
 * service.
 */
package com.calnovex.paotuan.rider.http

import com.calnovex.baselibs.http.RetrofitFactory

object LoginRetrofit : RetrofitFactory<LoginApi>() {
    override fun getService_2(): Class<LoginApi> {
        return LoginApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api-server.example"
    }

}
