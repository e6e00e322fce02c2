/*
 * Describes a shop's profile: its name, category, promotion text, contact, phone and address, five
 * image fields, and a nested LicenseBean with two more image fields. Every field is nullable,
 * including license itself.
 */
package com.calnovex.paotuan.merchant.bean

class ShopInfoBean {
    var id: String? = null
    var name: String? = null
    var category: String? = null
    var promotion_info: String? = null
    var contacts_name: String? = null
    var phone: String? = null
    var address: String? = null
    var shop_door_image: String? = null
    var shop_Environmental_image: String? = null
    var front_id_card_image: String? = null
    var back_id_card_image: String? = null
    var holding_id_card_image: String? = null
    var license: LicenseBean? = null

    class LicenseBean {
        var business_license_image: String? = null
        var catering_service_license_image: String? = null
    }
}
