/*
 * Looks up the version name for the application FastFrame returns.
 */
package com.calnovex.baselibs.utils

object AndroidInfoUtils {
    fun versionName(): String? = AppUtils.getVerName(FastFrame.getApplication())
}
