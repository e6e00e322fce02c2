/*
 * Builds a loading dialog titled with the message that neither the back key nor an outside touch
 * can cancel.
 */
package com.calnovex.paotuan.utils

import android.app.Dialog
import android.content.Context
import com.calnovex.baselibs.widget.LoadingDialog

object DialogUtil {
    fun getWaitDialog(context: Context, message: String): Dialog = LoadingDialog(context).apply {
        setTitle(message)
        setCancelable(false)
    }
}
