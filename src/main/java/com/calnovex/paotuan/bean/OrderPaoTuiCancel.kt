/*
 * Its orderId is a nullable String, unlike the Long in OrderCancel.
 */
package com.calnovex.paotuan.bean

/**
 * 取消跑腿订单的请求体
 */
class OrderPaoTuiCancel {
    var orderId: String? = null
}
