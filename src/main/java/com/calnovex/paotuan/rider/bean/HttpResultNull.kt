/*
 * Same shape as HttpResult: BaseBean plus a data payload of type T.
 */
package com.calnovex.paotuan.rider.bean

import com.calnovex.baselibs.bean.BaseBean
import com.squareup.moshi.Json

data class HttpResultNull<T>(@Json(name = "data") val data: T) : BaseBean()
