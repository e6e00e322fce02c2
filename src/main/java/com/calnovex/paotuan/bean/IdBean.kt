package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

//生成id实体

data class IdBean(
    @Json(name = "counter")
    var counter: Int,

    @Json(name = "date")
    var date: String,

    @Json(name = "machineIdentifier")
    var machineIdentifier: Int,

    @Json(name = "processIdentifier")
    var processIdentifier: Int,

    @Json(name = "time")
    var time: String,

    @Json(name = "timeSecond")
    var timeSecond: Int,
    @Json(name = "timestamp")
    var timestamp: Int
)
