package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object HomeRetrofit : RetrofitFactory<HomeApi>() {

    override fun baseUrl(): String = "https://api.example"

    override fun getService(): Class<HomeApi> = HomeApi::class.java
}
