/*
 * Holds the mobile number, verification code and login type, each under a JSON key of the same
 * name.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

data class LoginBean(
    @Json(name = "mobile")
    val mobile: String,
    @Json(name = "vcode")
    val vcode: String,
    @Json(name = "loginType")
    val loginType: String
)
