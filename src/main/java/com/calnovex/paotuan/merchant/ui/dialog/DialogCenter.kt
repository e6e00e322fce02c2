/*
 * Builds confirmation dialogs that differ only in the label on the positive button. confirm puts
 * the message in the title, adds a cancel button with no listener, and passes the positive click
 * to the caller's listener, using the positive Button as the view. Nothing appears until
 * showSelected is called on the returned DialogSelected.
 */
package com.calnovex.paotuan.merchant.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * dialog 工具类
 */
object DialogCenter {

    /**
     * 确认操作（退款、拒绝）
     */
    fun selectConfirm(message: String, context: Context, listener: View.OnClickListener): DialogSelected =
        confirm(message, "确定", context, listener)

    /**
     * 退出登陆
     */
    fun loginOut(message: String, context: Context, listener: View.OnClickListener): DialogSelected =
        confirm(message, "确定退出", context, listener)

    private fun confirm(message: String, enter: String, context: Context, listener: View.OnClickListener): DialogSelected {
        val dialog = AlertDialog.Builder(context).setTitle(message).setNegativeButton("取消", null).create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, enter) { _, _ ->
            listener.onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        }
        return DialogSelected(dialog)
    }

    /**
     * Exposes only show, so callers cannot reach or reconfigure the wrapped AlertDialog.
     */
    class DialogSelected(private val dialog: AlertDialog) {
        fun showSelected() = dialog.show()
    }
}
