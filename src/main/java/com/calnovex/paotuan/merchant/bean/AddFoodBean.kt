/*
 * Every field is nullable and starts as null. specsJson carries SpecsBean entries like those
 * PopupAddSpecs builds, and attributesJson carries plain strings.
 */
package com.calnovex.paotuan.merchant.bean

class AddFoodBean {
    var id: Long? = null
    var idMenu: Long? = null
    var idShop: Int? = null
    var category_id: Int? = null
    var name: String? = null
    var descript: String? = null
    var image_path: String? = null
    var stock: Int? = null
    var attributesJson: List<String>? = null
    var specsJson: List<SpecsBean>? = null
}
