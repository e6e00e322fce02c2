/*
 * Mutable request body for one address; the tests fill it through Kotlin's setters and pass it to
 * AddressModel.addAddress.
 */
package com.calnovex.paotuan.bean

/**
 * 新增收货地址的请求体 (带id时修改该地址)
 */
class AddressPushBean {
    var id: String? = null
    var address: String? = null
    var address_detail: String? = null
    var name: String? = null
    var sex: Int = 0
    var phone: String? = null
    var poi_type: Int = 0
    var tag_type: Int = 0
    var st_geohash: String? = null
}
