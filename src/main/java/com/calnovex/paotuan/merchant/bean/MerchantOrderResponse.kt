/*
 * Data class holding one mutable type string, with generated equality.
 */
package com.calnovex.paotuan.merchant.bean

data class MerchantOrderResponse(var type: String)
