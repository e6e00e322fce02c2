/*
 * Shows a full-screen popup whose id-card button reports to a registered listener and then closes
 * it. The popup also closes on the close icon or on a tap outside the inner card. The constructor
 * calls init before setPopupWindow, because init inflates the layout and wires its touch and click
 * handlers, and setPopupWindow then installs that view as content. show places the popup at the
 * bottom of a given activity view and binds the id-card button to whatever listener setOnListener
 * registered.
 */
package com.calnovex.paotuan.rider.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.calnovex.paotuan.rider.R

class PopupAuth(var activity: Activity) : PopupWindow(activity), View.OnTouchListener {
    private var mPopView: View? = null
    private var mListener: onListener? = null
    private var rl_rider_auth_main: RelativeLayout? = null
    private var im_close_popup: ImageView? = null


    init {
        init(activity)
        setPopupWindow()
    }

    private fun init(context: Activity) {
        val inflater = LayoutInflater.from(context)
        mPopView = inflater.inflate(R.layout.r_popup_rider_authentication, null)
        // Any touch that no child consumes reaches this root listener, so a tap on the area around
        // the card dismisses the popup.
        mPopView?.setOnTouchListener { _, _ ->
            dismiss()
            true
        }
        rl_rider_auth_main = mPopView?.findViewById(R.id.rl_rider_auth_main)
        im_close_popup = mPopView?.findViewById(R.id.im_close_popup)

        // The card consumes every touch it gets, so those touches never reach the root listener
        // and a tap inside the card does not dismiss.
        rl_rider_auth_main?.setOnTouchListener { _, _ -> true }
        im_close_popup?.setOnClickListener {
            dismiss()
        }
    }

    private fun setPopupWindow() {
        setContentView(mPopView);
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A focusable popup takes key events, so the back key closes it instead of reaching the
        // activity.
        isFocusable = true;
        // With clipping off and both sizes MATCH_PARENT, the window may extend past the screen
        // bounds instead of stopping at their edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isClippingEnabled = false
        }

        setBackgroundDrawable(ColorDrawable(0x60000000));

    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {

        }
        return true
    }


    /**
     * i must be the id of a view in the activity's current layout. The click handler is attached
     * again on each show and reads mListener only when clicked, so setOnListener may come before
     * or after show. With no listener set, a click only dismisses.
     */
    fun show(i: Int) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        mPopView?.findViewById<TextView>(R.id.tv_goto_id_card)?.setOnClickListener {
            mListener?.OnNameAuth(it)
            dismiss()
        }
    }

    fun setOnListener(listener: onListener) {
        this.mListener = listener
    }

    interface onListener {
        fun OnNameAuth(v: View)
    }

    private fun setAlpha(alfa: Float) {
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = alfa
        activity.window.attributes = lp
    }

    /**
     * Restores full window alpha after closing, through the private setAlpha helper.
     */
    override fun dismiss() {
        super.dismiss()
        setAlpha(1.0f)
    }

}
