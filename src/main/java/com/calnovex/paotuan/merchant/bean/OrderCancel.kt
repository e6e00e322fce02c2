/*
 * Has the same shape as the user-side OrderCancel, except that orderId is a nullable Long.
 */
package com.calnovex.paotuan.merchant.bean

class OrderCancel {
    var orderId: Long? = null
}
