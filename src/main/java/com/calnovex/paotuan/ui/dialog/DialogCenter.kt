/*
 * Each public function fixes the action button's text and hands off to build. build makes an
 * AlertDialog titled with the message and wraps it in DialogSelected. Nothing is shown until
 * showSelected is called.
 */
package com.calnovex.paotuan.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The user side's confirm dialogs: a title, one action (a phone number to call, 删除, 退出) and 取消.
 */
object DialogCenter {

    /**
     * showSelected shows the wrapped dialog and returns it, so the caller keeps a handle for
     * dismissing it.
     */
    class DialogSelected(private val dialog: AlertDialog) {
        fun showSelected(): AlertDialog {
            dialog.show()
            return dialog
        }
    }

    /**
     * A null phone falls back to the fixed number below, which becomes the button text.
     */
    @JvmStatic
    fun showCallPhone(message: String, phone: String?, context: Context, listener: View.OnClickListener?) =
        build(message, phone ?: "4000-123-456", context, listener)

    @JvmStatic
    fun confirmDelete(message: String, context: Context, listener: View.OnClickListener?) =
        build(message, "删除", context, listener)

    @JvmStatic
    fun loginOut(message: String, context: Context, listener: View.OnClickListener?) =
        build(message, "退出", context, listener)

    private fun build(message: String, action: String, context: Context, listener: View.OnClickListener?): DialogSelected {
        // lateinit lets the click lambda refer to the dialog before create assigns it. The lambda
        // runs only on a click, after the assignment, and passes the positive button's view to the
        // listener.
        lateinit var dialog: AlertDialog
        dialog = AlertDialog.Builder(context)
            .setTitle(message)
            .setPositiveButton(action) { _, _ -> listener?.onClick(dialog.getButton(DialogInterface.BUTTON_POSITIVE)) }
            .setNegativeButton("取消", null)
            .create()
        return DialogSelected(dialog)
    }
}
