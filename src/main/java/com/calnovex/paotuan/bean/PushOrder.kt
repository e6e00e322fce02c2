/*
 * Holds an order's address, timing, description, geohash, payment method id and sig, with entities
 * kept as a list of groups. Each group is a list of EntitiesBean.
 */
package com.calnovex.paotuan.bean

class PushOrder {
    var address_id: String? = null
    var come_from: String? = null
    var deliver_time: String? = null
    var description: String? = null
    var geohash: String? = null
    var paymethod_id: Int = 0
    var sig: String? = null
    var entities: MutableList<List<EntitiesBean>>? = null

    class EntitiesBean {
        var id: String? = null
        var name: String? = null
        var packing_fee: Int = 0
        var price: Int = 0
        var quantity: Int = 0
        var image_path: String? = null
    }

    /**
     * Prints the number of entities summed over all groups, or null if entities is unset; for
     * example, groups of 2 and 3 items print 5.
     */
    override fun toString(): String {
        return "PushOrder(address_id=$address_id, description=$description, geohash=$geohash, entities=${entities?.flatten()?.size})"
    }
}
