/*
 * Holds the image references for a catering service license and a business license, each as a
 * required string.
 */
package com.calnovex.paotuan.bean

import com.squareup.moshi.Json

data class LicenseBean(
    @Json(name = "catering_service_license_image")
    var catering_service_license_image: String ,  // 餐饮服务经营许可证

    @Json(name = "business_license_image")
    var business_license_image: String    //营业执照照片
)
