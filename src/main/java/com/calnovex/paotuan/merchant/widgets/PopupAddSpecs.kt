/*
 * A full-screen popup that collects a spec name, a packing fee and a price. Confirm requires the
 * name and price to be non-empty and then passes the listener a SpecsBean. The close icon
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
import com.calnovex.paotuan.merchant.bean.SpecsBean

/**
 * 添加商品规格
 */
class PopupAddSpecs(var activity: Activity) : PopupWindow(activity) {
    private var listener: PopupListener? = null

    init {
        val popView = LayoutInflater.from(activity).inflate(R.layout.m_popup_add_specs, null)
        val etSpecsName = popView.findViewById<EditText>(R.id.et_specs_name)
        val etPackingFee = popView.findViewById<EditText>(R.id.et_specs_packing_fee)
        val etPrice = popView.findViewById<EditText>(R.id.et_specs_price)
        popView.findViewById<ImageView>(R.id.im_close_popup).setOnClickListener { dismiss() }
        popView.findViewById<TextView>(R.id.tv_popup_enter).setOnClickListener {
            // The packing fee is not checked, so an empty field gives an empty packing_fee string.
            if (TextUtils.isEmpty(etSpecsName.text) || TextUtils.isEmpty(etPrice.text)) {
                ToastUtils.showShort("规格和价格不能为空!")
                return@setOnClickListener
            }
            listener?.onTypeClick(SpecsBean().apply {
                specs = etSpecsName.text.toString()
                // packing_fee keeps the typed text as is, without the scaling applied to price.
                packing_fee = etPackingFee.text.toString()
                // The price must parse as a whole Int, which is then scaled by 100, so 12 becomes
                // "1200". Text such as 12.5 makes toInt throw NumberFormatException.
                price = (etPrice.text.toString().toInt() * 100).toString()
            })
        }
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isClippingEnabled = false
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun show(i: Int) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
    }

    interface PopupListener {
        fun onTypeClick(specsBean: SpecsBean)
    }
}
