/*
 * Carries one Long orderId, which stays 0 until assigned.
 */
package com.calnovex.paotuan.bean

class OrderCancel {
    var orderId: Long = 0
}
