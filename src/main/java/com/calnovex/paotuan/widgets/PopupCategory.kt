/*
 * A full-screen popup shown at the bottom of the screen, on the shared list layout titled 分类. It
 * lists second-hand categories and passes both row clicks and row focus changes to its listener by
 * position. The listener is read when each event fires, so setting it after show still works. A
 * touch on the backdrop dismisses it.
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
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.ui.adapter.market.PopupCategoryAdapter

/**
 * 二手商品分类弹窗
 */
class PopupCategory(var activity: Activity) : PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_list, null)
    private var listener: PopupListener? = null

    init {
        mPopView.setOnClickListener { dismiss() }
        // The title is set in code because PopupCondition inflates the same list layout with a
        // title of its own.
        mPopView.findViewById<TextView>(R.id.tv_popup_list_title).text = "分类"
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun show(i: Int, categoryList: MutableList<MarketCategoryBean>) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        // Each show builds a new adapter on the list passed to that call; reported positions index
        // that list.
        val adapter = PopupCategoryAdapter(categoryList, activity)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.rv_popup_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setRouteListListener(object : PopupCategoryAdapter.RouteListListener {
            override fun onTypeClick(position: Int) {
                listener?.onTypeClick(position)
            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {
                listener?.onTypeFocus(position, hasFocus)
            }
        })
    }

    interface PopupListener {
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onTypeClick(position: Int)
    }
}
