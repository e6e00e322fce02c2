/*
 * Debug and info logging under a default tag; a null tag falls back to it and a null message logs
 * as the text null.
 */
package com.calnovex.baselibs.utils

import android.util.Log

object LogUtils {
    private const val TAG = "paotuan"

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg ?: "null")
    }
}
