/*
 * Reads a whole asset file as UTF-8 text, closing the reader afterwards.
 */
package com.calnovex.baselibs.utils

import android.content.Context

class AssetsUtils {
    companion object {
        fun getAssetsData(fileName: String, context: Context): String =
            context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
