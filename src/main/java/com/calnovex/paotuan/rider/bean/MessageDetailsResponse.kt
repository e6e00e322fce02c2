/*
 * Data class that carries a single mutable type string.
 */
package com.calnovex.paotuan.rider.bean

data class MessageDetailsResponse(
    var type:String
)
