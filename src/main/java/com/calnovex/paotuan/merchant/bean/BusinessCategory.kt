/*
 * A named category with named sub-categories, all non-null and empty by default.
 */
package com.calnovex.paotuan.merchant.bean

class BusinessCategory {
    var name: String = ""
    var sub_categories: List<SubCategoriesBean> = listOf()

    class SubCategoriesBean {
        var name: String = ""
    }
}
