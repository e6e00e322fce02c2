/*
 * Both fields default to 0, and a payType of 0 matches neither listed code.
 */
package com.calnovex.paotuan.bean

class PayOrder {
    var orderId: Int = 0
    // 1 WeChat, 2 Alipay
    var payType: Int = 0
}
