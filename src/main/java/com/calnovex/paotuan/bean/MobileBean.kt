/*
 * Wraps one non-null mobile string, which Moshi binds to the JSON key mobile.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

data class MobileBean(
    @Json(name = "mobile") val mobile: String
)
