package com.calnovex.paotuan.bean

/**
 * The user as the IM sees them: body of the IM token request and extra of each message.
 */
class ImVo {
    var userId: String? = null
    var username: String? = null
    var portraitUri: String? = null
}
