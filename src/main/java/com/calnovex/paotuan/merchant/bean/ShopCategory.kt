/*
 * Pairs a nullable string id with a nullable name.
 */
package com.calnovex.paotuan.merchant.bean

class ShopCategory {
    var id: String? = null
    var name: String? = null
}
