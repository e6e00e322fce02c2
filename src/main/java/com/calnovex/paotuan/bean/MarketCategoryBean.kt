package com.calnovex.paotuan.bean

/**
 * A second-hand goods category; sub_category is a JSON list of MarketSubCategoryBean.
 */
class MarketCategoryBean {
    var id: String? = null
    var category: String = ""
    var sub_category: String? = null
}
