/*
 * Looks up the system status_bar_height dimension in pixels, or 0 when the resource is missing.
 */
package com.calnovex.baselibs.utils

import android.content.Context

object HeightUtil {
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
