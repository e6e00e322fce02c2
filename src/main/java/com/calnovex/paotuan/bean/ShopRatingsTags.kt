/*
 * Holds a review tag's name, its count, and whether it signals dissatisfaction.
 */
package com.calnovex.paotuan.bean

data class ShopRatingsTags(
    var count: Int,
    var name: String,
    var isUnsatisfied: Boolean /*是否不满意的标签*/
)
