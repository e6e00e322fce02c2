/*
 * Describes a notice with title, subtitle, source code, status and timestamps. Its fields are vals
 * with null or 0 initial values and no setters, so code outside the class cannot assign them
 * directly. toString lists them all.
 */
package com.calnovex.paotuan.bean

class SchoolNoticeBean {
     val createTime: String? = null
     val id: String? = null
    val sourceCode: String? = null
     val status: Int = 0
     val subTitle: String? = null
     val title: String? = null
    val updateTime: String? = null

    override fun toString(): String {
        return "SchoolNoticeBean(id=$id, title=$title, subTitle=$subTitle, sourceCode=$sourceCode, status=$status, createTime=$createTime, updateTime=$updateTime)"
    }

}
