/*
 * Holds one page of MarketGoodBean records with its paging counters, all zero by default.
 */
package com.calnovex.paotuan.bean

class MarketGoodListBean {
    var current = 0
    var pages = 0
    var size = 0
    var total = 0
    var records: List<MarketGoodBean> = ArrayList()
}
