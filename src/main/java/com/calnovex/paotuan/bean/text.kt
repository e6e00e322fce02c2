/*
 * Mutable order holder whose properties start null, except orderStatus and type, which start at 0.
 */
package com.calnovex.paotuan.bean

class text {
    var _id: String? = null
    var buyAddress: String? = null
    var buyLocation: String? = null
    var buyMobile: String? = null
    var buyName: String? = null
    var content: String? = null
    var createTime: String? = null
    var images: String? = null
    var location: List<Double>? = null
    var note: String? = null
    var orderId: String? = null
    var orderStatus = 0
    /**
     * payTime is typed Any?, so callers must check its runtime type before using it.
     */
    var payTime: Any? = null
    var receivingAddress: String? = null
    var receivingLocation: String? = null
    var receivingMobile: String? = null
    var receivingName: String? = null
    var totalFee: String? = null
    var type = 0
    var user_id: String? = null
}
