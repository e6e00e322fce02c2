package com.calnovex.paotuan.bean

/**
 * 二手市场分类, sub_category 为子分类列表的 JSON
 */
class MarketCategoryBean {
    var id: String? = null
    var category: String = ""
    var sub_category: String? = null
    var price: String? = null
}
