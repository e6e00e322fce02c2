/*
 * A full-screen popup listing one shop's cart lines above the settlement bar. Clearing deletes
 * that shop's cart through DbUtils, posts a ClearCartEvent, then closes the popup. A touch on the
 * backdrop only closes it.
 */
package com.calnovex.paotuan.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.event.ClearCartEvent
import com.calnovex.paotuan.ui.adapter.business.PopupCartAdapter
import com.calnovex.paotuan.utils.DbUtils
import org.greenrobot.eventbus.EventBus

/**
 * 购物车弹窗: the shop's cart above the settlement bar, each line with + and -, and 清空购物车.
 */
class PopupCart(var activity: Activity, private val cartList: MutableList<CartBean>, private val shopId: Int) :
    PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_cart, null)

    init {
        mPopView.setOnClickListener { dismiss() }
        mPopView.findViewById<View>(R.id.tv_clear_cart).setOnClickListener {
            // The store is cleared before the event is posted, so subscribers that read it find
            // the cart empty.
            DbUtils.get().clearCart(shopId)
            EventBus.getDefault().post(ClearCartEvent())
            dismiss()
        }
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    /** Shows the cart over the activity, its bottom [barHeight] above the bottom of the screen. */
    fun show(i: Int, barHeight: Int) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        // Bottom padding of barHeight pixels keeps the list above the settlement bar; for example,
        // a 120 px bar leaves 120 px free at the bottom.
        mPopView.setPadding(0, 0, 0, barHeight)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.rv_popup_cart)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is handed the constructor's list itself, so the rows show what that list
        // holds at show time.
        recyclerView.adapter = PopupCartAdapter(cartList, activity)
    }
}
