/*
 * Supplies RetrofitFactory with a base URL and the AddressApi class through its two overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object AddressRetrofit : RetrofitFactory<AddressApi>() {

    override fun baseUrl(): String = "https://api.example"

    override fun getService_2(): Class<AddressApi> = AddressApi::class.java
}
