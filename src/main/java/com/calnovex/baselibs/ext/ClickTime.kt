/*
 * Java-callable accessors for a view's stored last click time.
 */
@file:JvmName("ClickTime")

package com.calnovex.baselibs.ext

import android.view.View

fun getLastClickTime(view: View): Long = view.lastClickTime

fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}
