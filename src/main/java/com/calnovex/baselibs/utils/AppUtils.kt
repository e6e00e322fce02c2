/*
 * Reads the installed package's versionName, giving an empty string when it is null.
 */
package com.calnovex.baselibs.utils

import android.content.Context

object AppUtils {
    fun getVerName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
