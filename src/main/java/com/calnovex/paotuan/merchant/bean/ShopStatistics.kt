/*
 * Keeps date, totalAmount and orderCount as nullable strings, not as numbers.
 */
package com.calnovex.paotuan.merchant.bean

class ShopStatistics {
    var date: String? = null
    var totalAmount: String? = null
    var orderCount: String? = null
}
