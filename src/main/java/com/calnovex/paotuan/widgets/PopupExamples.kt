/*
 * A full-screen popup shown at the bottom of the screen that lists three fixed sample requests
 * through a new adapter on each show. A row click closes it, and so does a touch on the backdrop.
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
import com.calnovex.paotuan.ui.adapter.almightybrother.ExamplesAdapter

/**
 * 填写示例弹窗: 点击复制示例内容
 */
class PopupExamples(var activity: Activity) : PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_examples, null)
    private val examples = listOf(
        "帮我到学校超市买两瓶矿泉水, 送到宿舍楼下",
        "帮我到快递站取一个快递, 取件码发给你",
        "帮我到食堂打包一份午饭"
    )

    init {
        mPopView.setOnClickListener { dismiss() }
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun show(i: Int) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        val adapter = ExamplesAdapter(examples, activity)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.rv_fill_in_examples)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setListener(object : ExamplesAdapter.Listener {
            override fun onTypeClick(position: Int) {
                // No listener is kept here, so the tapped position goes no further than closing
                // the popup.
                dismiss()
            }
        })
    }
}
