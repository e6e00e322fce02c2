/*
 * records stays null, not empty, until a list of PaoTuiBean is assigned.
 */
package com.calnovex.paotuan.bean

/**
 * 跑腿订单分页列表
 */
class PaoTuiListBean {
    var records: List<PaoTuiBean>? = null
}
