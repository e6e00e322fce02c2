/*
 * Holds seven read-only strings, all null by default; Kotlin code cannot reassign these vals.
 */
package com.calnovex.paotuan.bean

class PayWeXinBean {
    val appId: String? = null
    val partnerId: String? = null
    val prepayId: String? = null
    val nonceStr: String? = null
    val timeStamp: String? = null
    val packageValue: String? = null
    val sign: String? = null
}
