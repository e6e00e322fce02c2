/*
 * Holds one sub-category name, which is an empty string until set.
 */
package com.calnovex.paotuan.bean

/**
 * 二手市场子分类
 */
class MarketSubCategoryBean {
    var category: String = ""
}
