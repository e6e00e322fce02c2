/*
 * A full-screen popup shown at the bottom of the activity. It lists addresses and passes the
 * tapped row's position, and taps on the add button, to one listener. A touch on the backdrop
 * dismisses it. Each show builds a new adapter on the list it is given, so the rows and the
 * positions reported back match that call's list.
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
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.ui.adapter.address.SelectAddressPopupAdapter

/**
 * 选择收货地址弹窗
 */
class PopupAddress(var activity: Activity) : PopupWindow(activity) {
    /**
     * Inflated without a parent, so the layout's root size is not applied; the popup's width and
     * height are set below instead.
     */
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_address, null)
    private var listener: PopupListener? = null

    init {
        mPopView.setOnClickListener { dismiss() }
        mPopView.findViewById<View>(R.id.tv_popup_add_address).setOnClickListener { listener?.onAddClick() }
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // Translucent black backdrop behind the content.
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun show(i: Int, list: List<AddressBean>) {
        // The id is looked up in the activity only to find a view whose window the popup is shown
        // on.
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        val adapter = SelectAddressPopupAdapter(list, activity)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.rv_popup_address)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setListener(object : SelectAddressPopupAdapter.Listener {
            override fun onTypeClick(position: Int) {
                listener?.onTypeClick(position)
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
        })
    }

    interface PopupListener {
        fun onTypeClick(position: Int)
        fun onAddClick()
    }
}
