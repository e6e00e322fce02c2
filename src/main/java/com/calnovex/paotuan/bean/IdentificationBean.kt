/*
 * Holds a company's registration and certification details as strings. Each field is read from the
 * snake_case JSON key named in its @Json annotation.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

/**
 * All fields are non-null Strings declared as var, so callers can edit a parsed instance in place.
 */
data class IdentificationBean(
    @Json(name = "registered_number")
    var registered_number: String,

    @Json(name = "registered_address")
    var registered_address: String, // 注册地址

    @Json(name = "operation_period")
    var operation_period: String, // 经营期限

    @Json(name = "licenses_scope")
    var licenses_scope: String, // 经营范围

    @Json(name = "licenses_number")
    var licenses_number: String, // 注册号

    @Json(name = "licenses_date")
    var licenses_date: String, // 注册时间

    @Json(name = "legal_person")
    var legal_person: String, // 法人

    @Json(name = "identificate_date")
    var identificate_date: String, // 认证时间

    @Json(name = "identificate_agency")
    var identificate_agency: String, // 认证机构

    @Json(name = "company_name")
    var company_name: String // 公司名称
)
