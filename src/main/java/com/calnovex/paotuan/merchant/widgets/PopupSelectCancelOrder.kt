/*
 * Shows a full-screen confirm popup for cancelling an order, over a translucent dark backdrop. The
 * enter and cancel buttons report true or false to onSelectListener and then dismiss. The close
 * icon dismisses without calling the listener. Backdrop touches are consumed, so only these
 * controls close it, and dismiss() resets the activity window alpha to 1.
 */
package com.calnovex.paotuan.merchant.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.merchant.R

class PopupSelectCancelOrder(var activity: Activity) : PopupWindow(activity), View.OnTouchListener {
    private var mPopView: View? = null
    private var tv_popup_cancel: TextView? = null
    private var rv_order_progress: RecyclerView? = null
    private var popup_main: LinearLayout? = null
    private var im_close_popup: ImageView? = null
    private var tv_popup_enter: TextView? = null
    private var mListener: onSelectListener? = null

    /**
     * Receives true from the enter button and false from the cancel button.
     */
    interface onSelectListener {
        fun OnSelectEnter(enter: Boolean)
    }

    /**
     * Runs after the null property initializers above. init() must come first so that mPopView is
     * filled before setPopupWindow() sets it as content.
     */
    init {
        init(activity)
        setPopupWindow()
    }

    private fun init(context: Activity) {
        val inflater = LayoutInflater.from(context)
        mPopView = inflater.inflate(R.layout.popup_cancel_order, null)
        // Consumes every touch on the root, so tapping the dimmed area does not close this popup.
        mPopView?.setOnTouchListener { _, _ -> true }
        tv_popup_cancel = mPopView?.findViewById(R.id.tv_popup_cancel)
        tv_popup_cancel?.setOnClickListener {
            mListener?.OnSelectEnter(false)
            dismiss()
        }
        tv_popup_enter = mPopView?.findViewById(R.id.tv_popup_enter)
        tv_popup_enter?.setOnClickListener {
            mListener?.OnSelectEnter(true)
            dismiss()
        }

        popup_main = mPopView?.findViewById(R.id.popup_main)
        im_close_popup = mPopView?.findViewById(R.id.im_close_popup)
        popup_main?.setOnTouchListener { _, _ -> true }
        im_close_popup?.setOnClickListener { dismiss() }
    }

    /**
     * mListener is read at click time, so this may be called after construction or after show().
     */
    fun setOnSelectListener(listener: onSelectListener?) {
        mListener = listener
    }


    private fun setPopupWindow() {
        this.contentView = mPopView
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.isClippingEnabled = false
        }

        this.setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    fun show(i: Int) {
        // Id i only supplies the window token. The MATCH_PARENT popup fills the window, with
        // bottom gravity and no offset.
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
    }

    /**
     * 设置屏幕的背景透明度
     * @param alfa 屏幕透明度0.0-1.0，1表示完全不透明
     */
    private fun setAlpha(alfa: Float) {
        val lp = activity.window.attributes
        lp.alpha = alfa
        activity.window.attributes = lp
    }

    override fun dismiss() {
        super.dismiss()
        setAlpha(1f)
    }

}
