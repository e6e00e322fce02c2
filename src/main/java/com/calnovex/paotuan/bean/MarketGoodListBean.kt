package com.calnovex.paotuan.bean

/**
 * 二手商品分页列表
 */
class MarketGoodListBean {
    var records: List<MarketGoodBean> = ArrayList()
}
