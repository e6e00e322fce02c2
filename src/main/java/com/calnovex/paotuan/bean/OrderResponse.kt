/*
 * Data class holding one mutable type string, used for equality.
 */
package com.calnovex.paotuan.bean

data class OrderResponse(var type: String) {
}
