package com.calnovex.baselibs.bean

/**
 * The envelope fields of every answer: errorCode 0 is success, anything else carries errorMsg.
 */
open class BaseBean {
    var errorCode: Int = 0
    var errorMsg: String = ""
}
