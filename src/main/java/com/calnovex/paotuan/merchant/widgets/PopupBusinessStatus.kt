/*
 * A drop-down list of business statuses shown under an anchor view. BusinessStatusItemAdapter
 * renders statusList, and its item callback is passed on to the popup's listener along with the
 * label at that index. Callers register with setPopupListener and open the popup with show, giving
 * an anchor view id.
 */
package com.calnovex.paotuan.merchant.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.ui.adapter.BusinessStatusItemAdapter

/**
 * 营业状态选择
 */
class PopupBusinessStatus(var activity: Activity) : PopupWindow(activity) {
    /**
     * Listeners rely on this order: index 0 is 营业中 and index 1 is 休息中.
     */
    private val statusList = listOf("营业中", "休息中")
    private var listener: PopupListener? = null

    init {
        val popView = LayoutInflater.from(activity).inflate(R.layout.m_popup_business_status, null)
        val adapter = BusinessStatusItemAdapter(statusList, activity)
        adapter.setListener(object : BusinessStatusItemAdapter.Listener {
            override fun onTypeClick(position: Int) {
                // position indexes statusList directly, so it must be 0 or 1.
                listener?.onTypeClick(position, statusList[position])
            }
        })
        val rvBusinessStatus = popView.findViewById<RecyclerView>(R.id.rv_business_status)
        rvBusinessStatus.layoutManager = LinearLayoutManager(activity)
        rvBusinessStatus.adapter = adapter
        contentView = popView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // In Kotlin 0xFFFFFFFF is a Long literal, so toInt is needed; the result is -1 as an Int,
        // which is opaque white.
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun show(i: Int) {
        // showAsDropDown places the popup just below the anchor's bottom-left corner.
        showAsDropDown(activity.findViewById<View>(i))
    }

    interface PopupListener {
        fun onTypeClick(position: Int, conditionName: String)
    }
}
