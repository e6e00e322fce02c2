/*
 * Two mutable fields; title starts empty rather than null.
 */
package com.calnovex.paotuan.bean

/**
 * 课程分类
 */
class CategoryBean {
    var id: String? = null
    var title: String = ""
}
