package com.calnovex.paotuan.bean

import com.calnovex.baselibs.bean.BaseBean
import com.squareup.moshi.Json

//店铺评分
data class ShopScores(
    @Json(name = "service_score") val service_score: Double,
    @Json(name = "overall_score") val overall_score: Double,
    @Json(name = "order_rating_amount") val order_rating_amount: Int,
    @Json(name = "food_score") val food_score: Double,
    @Json(name = "deliver_time") val deliver_time: Int,
    @Json(name = "compare_rating") val compare_rating: Double
) : BaseBean()
