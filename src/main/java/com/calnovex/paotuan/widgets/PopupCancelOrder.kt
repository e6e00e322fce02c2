/*
 * A full-screen popup shown at the bottom of the screen to confirm an order cancellation. The
 * cancel button only notifies the listener and leaves the popup open. A touch anywhere else on the
 * backdrop dismisses it.
 */
package com.calnovex.paotuan.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.calnovex.paotuan.R

/**
 * 取消订单确认弹窗
 */
class PopupCancelOrder(var activity: Activity) : PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_cancel_order, null)
    private var listener: PopupListener? = null

    init {
        mPopView.setOnClickListener { dismiss() }
        mPopView.findViewById<View>(R.id.tv_popup_cancel_order).setOnClickListener { listener?.onCancelClick() }
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun show(i: Int) {
        // The id is looked up in the activity only to give showAtLocation a view in the right
        // window.
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
    }

    interface PopupListener {
        fun onCancelClick()
    }
}
