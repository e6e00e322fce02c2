package com.calnovex.paotuan.bean

/**
 * IM 用户信息: 获取 token 的请求体, 也作为消息的 extra
 */
class ImVo {
    var userId: String? = null
    var username: String? = null
    var portraitUri: String? = null
}
