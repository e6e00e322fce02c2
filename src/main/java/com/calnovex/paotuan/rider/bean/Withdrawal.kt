/*
 * Holds three nullable strings plus a Long userId that defaults to 0.
 */
package com.calnovex.paotuan.rider.bean

/**
 * 提现到支付宝
 */
class Withdrawal {
    var aliName: String? = null
    var aliAccount: String? = null
    var withdrawalPrice: String? = null
    var userId: Long = 0
}
