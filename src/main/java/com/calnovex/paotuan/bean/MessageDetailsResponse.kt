package com.calnovex.paotuan.bean

/**
 * 一条聊天消息, type: "1" 自己发送, "0" 对方发送
 */
class MessageDetailsResponse(
    var type: String,
    var content: String?,
    var username: String?,
    var userId: String?,
    var portraitUri: String?
)
