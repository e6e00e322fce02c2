package com.calnovex.paotuan.bean

/**
 * Body of POST v1/users: the fields of the user to change (an empty one is left as it is).
 */
class UpdateUser {
    /**
     * Stays 0 until set; the empty strings below mean "leave unchanged".
     */
    var user_id: Long = 0
    var avatar: String = ""
    var nickName: String = ""
    var introduction: String = ""
}
