/*
 * Extension accessors reading and writing a view's last click time.
 */
@file:JvmName("ViewClickTime")

package com.calnovex.baselibs.ext

import android.view.View

fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
