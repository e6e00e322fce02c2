/*
 * Login request body; Moshi serializes each property under its own JSON key.
 */
package com.calnovex.paotuan.merchant.bean

import com.squareup.moshi.Json

data class LoginBean(
        @Json(name = "mobile") val mobile: String,
        @Json(name = "vcode") val vcode: String,
        @Json(name = "type") val type: String,
        @Json(name = "loginType") val loginType: String
)
