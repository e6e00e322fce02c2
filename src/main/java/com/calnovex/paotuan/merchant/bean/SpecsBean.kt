/*
 * All three fields are strings, and PopupAddSpecs stores price as the entered number times 100.
 */
package com.calnovex.paotuan.merchant.bean

class SpecsBean {
    var specs: String? = null
    var packing_fee: String? = null
    var price: String? = null
}
