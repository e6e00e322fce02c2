package com.calnovex.paotuan.bean

/**
 * 跑腿订单支付的请求体, payType: 1 微信, 2 支付宝
 */
class PayPaoTui {
    var orderId: String? = null
    var payType: Int = 0
}
