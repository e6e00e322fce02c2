/*
 * A full-screen popup shown at the bottom of the screen, on the shared list layout titled 成色. It
 * offers four fixed item conditions. A tapped row reports both its position and its label to the
 * listener, and the popup stays open.
 */
package com.calnovex.paotuan.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.ui.adapter.common.ConditionItemAdapter

/**
 * 二手商品成色弹窗
 */
class PopupCondition(var activity: Activity) : PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_list, null)
    private var listener: PopupListener? = null
    /**
     * The row order sets the positions: 0 is 全新 and the last, 3, is 七成新及以下.
     */
    private val conditions = listOf("全新", "九成新", "八成新", "七成新及以下")

    init {
        mPopView.setOnClickListener { dismiss() }
        mPopView.findViewById<TextView>(R.id.tv_popup_list_title).text = "成色"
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
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        // Each show builds a new adapter over the same fixed list.
        val adapter = ConditionItemAdapter(conditions, activity)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.rv_popup_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setListener(object : ConditionItemAdapter.Listener {
            override fun onTypeClick(position: Int) {
                // The label is looked up by the tapped position in the same list the adapter
                // shows, so position and label always match.
                listener?.onTypeClick(position, conditions[position])
            }
        })
    }

    interface PopupListener {
        fun onTypeClick(position: Int, conditionName: String)
    }
}
