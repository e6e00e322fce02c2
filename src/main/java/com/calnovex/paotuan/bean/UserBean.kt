/*
 * Holds one user record read from JSON by Moshi, with each constructor parameter bound to the key
 * in its @Json annotation, so a property can be renamed without changing the key it reads.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

/**
 * Every field is non-null with no default, so a Kotlin-aware Moshi adapter needs all of these keys
 * present; is_mobile_valid and is_email_valid must be JSON booleans, while is_active is a number.
 */
data class UserBean(
    @Json(name = "id")
    val id: String,
    @Json(name = "mobile")
    val mobile: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "user_id")
    val user_id: String,
    @Json(name = "username")
    val username: String,
    @Json(name = "city")
    val city: String,
    @Json(name = "registe_time")
    val registe_time: String,
    @Json(name = "point")
    val point: Int,
    @Json(name = "is_mobile_valid")
    val is_mobile_valid: Boolean,
    @Json(name = "is_email_valid")
    val is_email_valid: Boolean,
    @Json(name = "is_active")
    val is_active: Int,
    @Json(name = "gift_amount")
    val gift_amount: Int,
    @Json(name = "delivery_card_expire_days")
    val delivery_card_expire_days: Int,
    @Json(name = "current_invoice_id")
    val current_invoice_id: Int,
    @Json(name = "current_address_id")
    val current_address_id: Int,
    @Json(name = "balance")
    val balance: Int,
    @Json(name = "brand_member_new")
    val brand_member_new: Int,
    @Json(name = "avatar")
    val avatar:String,
    @Json(name = "introduction")
    val introduction:String,
    @Json(name = "nickName")
    val nickName:String

)
