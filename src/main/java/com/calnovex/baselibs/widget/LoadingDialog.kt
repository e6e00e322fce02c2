/*
 * Builds a dialog with a fixed style and layout; showDialog sets whether it can be cancelled,
 * shows it at once and returns it.
 */
package com.calnovex.baselibs.widget

import android.app.Dialog
import android.content.Context
import com.calnovex.baselibs.R

/** A small "loading" dialog. */
class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {
    init {
        setContentView(R.layout.layout_loading_dialog)
    }

    companion object {
        fun showDialog(context: Context, cancelable: Boolean): LoadingDialog? =
            LoadingDialog(context).apply {
                setCancelable(cancelable)
                show()
            }
    }
}
