/*
 * Holds read-only job fields, null by default and status 0; Kotlin code cannot reassign these
 * vals.
 */
package com.calnovex.paotuan.bean

class JobBean {
    val createTime: String? = null
    val sourceCode: String? = null
    // 1: pinned
    val status: Int = 0
    val title: String? = null
}
