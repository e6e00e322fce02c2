/*
 * Read-only category data with a nullable list of subcategories, each with an image_url.
 */
package com.calnovex.paotuan.bean

class BusinessCategory {
    val id: Int = 0
    val name: String? = null
    val sub_categories: List<SubCategoriesBean>? = null

    class SubCategoriesBean {
        val id: Int = 0
        val name: String? = null
        val image_url: String? = null
    }
}
