package com.calnovex.paotuan.utils

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Util {
    /** A time in milliseconds, as text, formatted with [format] (default yyyy-MM-dd HH:mm). */
    fun timeStamp2Date(timestamp: String?, format: String?): String {
        // Null or non-numeric text gives an empty string instead of throwing.
        val millis = timestamp?.toLongOrNull() ?: return ""
        // Locale.CHINA fixes the formatting; the time shown is in the device's default time zone.
        return SimpleDateFormat(if (format.isNullOrEmpty()) "yyyy-MM-dd HH:mm" else format, Locale.CHINA).format(Date(millis))
    }

    /** An amount in fen, as yuan without trailing zeros (1600 → 16, 1650 → 16.5). */
    fun fenToYuan(fen: Int): String = BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()
}
