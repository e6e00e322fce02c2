/*
 * price, sub_category and condition default to empty strings, while every other field starts as
 * null.
 */
package com.calnovex.paotuan.bean

/**
 * 发布二手商品的请求体
 */
class PushGoodBean {
    var category: String? = null
    var content: String? = null
    var images: String? = null
    var price: String = ""
    var sub_category: String = ""
    var condition: String = ""
    var user_id: String? = null
    var user_name: String? = null
    var user_image: String? = null
}
