/*
 * Pairs UserApi, the same interface UserRetrofit uses, with a base URL for RetrofitFactory.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object ImRetrofit: RetrofitFactory<UserApi>() {

    override fun baseUrl(): String = "https://api.example"

    override fun getService_2(): Class<UserApi> = UserApi::class.java
}
