/*
 * Supplies RetrofitFactory with a base URL and the SchoolNoticeApi class through its two
 * overrides.
 */
package com.calnovex.paotuan.http

import com.calnovex.baselibs.http.RetrofitFactory

object SchoolNoticeRetrofit : RetrofitFactory<SchoolNoticeApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<SchoolNoticeApi> = SchoolNoticeApi::class.java
}
