package com.calnovex.paotuan.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Util {
    /** A time in milliseconds, as text, formatted with [format] (default yyyy-MM-dd HH:mm). */
    fun timeStamp2Date(timestamp: String?, format: String?): String {
        val millis = timestamp?.toLongOrNull() ?: return ""
        return SimpleDateFormat(if (format.isNullOrEmpty()) "yyyy-MM-dd HH:mm" else format, Locale.CHINA).format(Date(millis))
    }
}
