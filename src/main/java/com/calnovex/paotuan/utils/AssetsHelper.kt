/*
 * Reads an asset file's text through the base library's asset helper.
 */
package com.calnovex.paotuan.utils

import android.content.Context
import com.calnovex.baselibs.utils.AssetsUtils

object AssetsHelper {
    fun getJson(fileName: String, context: Context): String = AssetsUtils.getAssetsData(fileName, context)
}
