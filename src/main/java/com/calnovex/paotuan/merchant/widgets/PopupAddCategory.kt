/*
 * A full-screen popup with one text field for a category name. On confirm, empty input gets a
 * toast; otherwise the listener receives an AddCategoryBean holding that name. The close icon
 * dismisses the popup, and show opens it at the bottom, given the id of a view in the activity.
 */
package com.calnovex.paotuan.merchant.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddCategoryBean

/**
 * 添加商品分类
 */
class PopupAddCategory(var activity: Activity) : PopupWindow(activity) {
    private var listener: PopupListener? = null

    init {
        val popView = LayoutInflater.from(activity).inflate(R.layout.m_popup_add_category, null)
        val etCategoryName = popView.findViewById<EditText>(R.id.et_category_name)
        popView.findViewById<ImageView>(R.id.im_close_popup).setOnClickListener { dismiss() }
        popView.findViewById<TextView>(R.id.tv_popup_enter).setOnClickListener {
            val name = etCategoryName.text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("分类名称不能为空!")
                return@setOnClickListener
            }
            // This handler does not dismiss the popup, and with no listener set the click does
            // nothing.
            listener?.onTypeClick(AddCategoryBean().apply { this.name = name })
        }
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Making the popup focusable lets its EditText take keyboard input.
        isFocusable = true
        isClippingEnabled = false
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    /**
     * i must be the id of a view in the activity's layout, because that view supplies the window
     * the popup attaches to.
     */
    fun show(i: Int) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
    }

    interface PopupListener {
        fun onTypeClick(addCategoryBean: AddCategoryBean)
    }
}
