/*
 * A full-screen popup for choosing one spec of a food. show fills in the name, builds one radio
 * button per spec and checks the first, and each button's check listener writes its spec's price.
 * The add button passes the chosen spec to the PopupListener and then dismisses. Tapping the
 * dimmed backdrop dismisses with no choice.
 */
package com.calnovex.paotuan.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.utils.Util

/**
 * 选择规格弹窗: the food's specs, one to pick, and 加入购物车.
 */
class PopupSpec(var activity: Activity) : PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_spec, null)
    private var listener: PopupListener? = null

    init {
        mPopView.setOnClickListener { dismiss() }
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    /**
     * i is the id of a view in activity that anchors the popup at the bottom.
     */
    fun show(i: Int, name: String, specs: List<ShopMenuBean.FoodsBean.SpecfoodsBean>) {
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
        mPopView.findViewById<TextView>(R.id.tv_spec_food_name).text = name
        val group = mPopView.findViewById<RadioGroup>(R.id.rg_spec)
        val price = mPopView.findViewById<TextView>(R.id.tv_spec_price)
        // The popup can be shown again, so buttons from the last call are cleared first.
        group.removeAllViews()
        specs.forEachIndexed { index, spec ->
            val button = RadioButton(activity)
            // RadioGroup needs a distinct id per button to keep a single choice and to report
            // checkedRadioButtonId.
            button.id = View.generateViewId()
            // specs_name is shown when present, otherwise name.
            button.text = spec.specs_name ?: spec.name
            // The price line follows the checked button: a spec with price 1650 fen shows ¥16.5.
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) price.text = String.format("¥%s", Util.fenToYuan(specs[index].price))
            }
            group.addView(button)
            // The listener is already set, so checking the first button shows its price at once.
            if (index == 0) button.isChecked = true
        }
        mPopView.findViewById<View>(R.id.tv_spec_add_cart).setOnClickListener {
            // Buttons were added in specs order, so the checked button's child index is its spec's
            // index; -1 if none is checked.
            val checked = group.indexOfChild(group.findViewById(group.checkedRadioButtonId))
            // Falls back to the first spec when nothing is checked.
            listener?.onAddCart(specs[if (checked < 0) 0 else checked])
            dismiss()
        }
    }

    /**
     * Called once with the chosen spec; the popup dismisses itself afterwards.
     */
    interface PopupListener {
        fun onAddCart(specFoodsBean: ShopMenuBean.FoodsBean.SpecfoodsBean)
    }
}
