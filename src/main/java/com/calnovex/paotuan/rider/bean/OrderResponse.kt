/*
 * Data class carrying one mutable type string, with value-based equality.
 */
package com.calnovex.paotuan.rider.bean

data class OrderResponse(var type: String)
