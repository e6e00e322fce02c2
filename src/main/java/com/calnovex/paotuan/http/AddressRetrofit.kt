package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object AddressRetrofit : RetrofitFactory<AddressApi>() {

    override fun baseUrl(): String = "https://api.example"

    override fun getService(): Class<AddressApi> = AddressApi::class.java
}
