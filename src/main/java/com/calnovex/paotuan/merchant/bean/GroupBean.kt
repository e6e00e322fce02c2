/*
 * A named line with Int price, packing_fee and quantity, each zero by default.
 */
package com.calnovex.paotuan.merchant.bean

class GroupBean {
    var name: String? = null
    var price = 0
    var packing_fee = 0
    var quantity = 0
}
