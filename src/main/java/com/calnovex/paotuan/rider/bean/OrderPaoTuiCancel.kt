/*
 * Has the same shape as the user-side OrderPaoTuiCancel: one nullable String orderId.
 */
package com.calnovex.paotuan.rider.bean

/**
 * 同意取消跑腿订单
 */
class OrderPaoTuiCancel {
    var orderId: String? = null
}
