package com.calnovex.paotuan.rider.bean

/**
 * One day of a rider's income (GET api/rider/statistics): date "yyyy-MM-dd", totalAmount of that day.
 */
class Statistics {
    var date: String? = null
    var totalAmount: String? = null
}
