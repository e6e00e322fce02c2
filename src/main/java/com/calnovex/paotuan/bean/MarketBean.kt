/*
 * Groups CartBean entries under one restaurant id and name, starting with an empty cart.
 */
package com.calnovex.paotuan.bean

class MarketBean {
    var restaurant_id: Int = 0
    var restaurant_name: String? = null
    // "0" default, "2" running
    var type: String = "0"
    var cartBean: MutableList<CartBean> = ArrayList()
}
