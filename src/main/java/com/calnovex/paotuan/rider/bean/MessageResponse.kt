/*
 * Holds a single mutable type string, the same shape as MessageDetailsResponse.
 */
package com.calnovex.paotuan.rider.bean

data class MessageResponse(
    var type:String
)
