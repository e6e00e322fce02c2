/*
 * Calendar.add crosses month and year boundaries, so when run on the first day of a month it
 * returns the previous month's last day.
 */
package com.calnovex.paotuan.merchant.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    /**
     * 昨天的日期，格式与店铺统计的 date 相同：yyyy-MM-dd
     */
    fun getYesterdayDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    }
}
