package com.calnovex.paotuan.bean

/** The cart sent to checkout: the chosen entries of one shop. */
class PushCart {
    var come_from: String? = null
    var geohash: String? = null
    var restaurant_id: Int = 0
    var entities: ArrayList<ArrayList<EntitiesBean>> = ArrayList()

    class EntitiesBean {
        var id: Int = 0
        var name: String? = null
        var packing_fee: Int = 0
        var price: Int = 0
        var quantity: Int = 0
        var sku_id: Int = 0
        var specs: ArrayList<Any> = ArrayList()
        var image_path: String? = null
    }

}
