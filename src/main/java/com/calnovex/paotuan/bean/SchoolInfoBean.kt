/*
 * Each record pairs a school name with a location list, and both start empty.
 */
package com.calnovex.paotuan.bean

/**
 * 附近学校
 */
class SchoolInfoBean {
    var records: List<RecordsBean> = ArrayList()

    class RecordsBean {
        var name: String = ""
        // [经度, 纬度]
        var location: List<Double> = ArrayList()
    }
}
