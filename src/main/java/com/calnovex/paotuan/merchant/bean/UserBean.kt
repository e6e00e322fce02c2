/*
 * Holds five nullable strings, each bound by Moshi to the JSON key with the same name.
 */
package com.calnovex.paotuan.merchant.bean

import com.squareup.moshi.Json

data class UserBean(
    @Json(name = "user_id") val user_id: String?,
    @Json(name = "username") val username: String?,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "city") val city: String?
)
