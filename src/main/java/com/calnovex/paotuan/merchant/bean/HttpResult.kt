/*
 * Wraps a response payload of any type, read from JSON key data.
 */
package com.calnovex.paotuan.merchant.bean

import com.calnovex.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResult<T>(@Json(name = "data") val data: T) : BaseBean()
