/*
 * Maps one user JSON object to an immutable data class through Moshi, with each @Json name equal
 * to its property name, so renaming a property keeps the JSON key. No property is nullable or has
 * a default, so a missing or null key makes parsing fail instead of giving a partial user.
 */
package com.calnovex.paotuan.rider.bean

import com.squareup.moshi.Json

data class UserBean(
    @Json(name = "id")val id: String,
    @Json(name = "mobile")val mobile: String,
    @Json(name = "password")val password: String,
    @Json(name = "user_id")val user_id: String,
    @Json(name = "username")val username: String,
    // 城市
    @Json(name = "city")val city: String,
    // 注册时间
    @Json(name = "registe_time")val registe_time: String,
    // 积分
    @Json(name = "point")val point: Int,
    // 电话是否验证
    @Json(name = "is_mobile_valid")val is_mobile_valid: Boolean,
    // 邮箱是否验证
    @Json(name = "is_email_valid")val is_email_valid: Boolean,
    @Json(name = "is_active")val is_active: Int,
    // 礼品卡
    @Json(name = "gift_amount")val gift_amount: Int,
    // 配送卡有效天数
    @Json(name = "delivery_card_expire_days")val delivery_card_expire_days: Int,
    @Json(name = "current_invoice_id")val current_invoice_id: Int,
    @Json(name = "current_address_id")val current_address_id: Int,
    @Json(name = "balance")val balance: Int,
    // 是否为新品牌会员
    @Json(name = "brand_member_new")val brand_member_new: Int,
    @Json(name = "avatar")val avatar: String
)
