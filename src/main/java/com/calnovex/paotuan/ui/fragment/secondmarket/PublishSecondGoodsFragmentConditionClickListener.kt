/*
 * Shows the condition popup over the parent view when the condition field is tapped. Picking an
 * entry closes the popup and writes the chosen name into the fragment's tv_market_condition text.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.view.View
import android.widget.TextView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.widgets.PopupCondition

/**
 * 货物成色点击事件
 * @property fragment PublishSecondGoodsFragment
 */
internal class PublishSecondGoodsFragmentConditionClickListener(private val fragment: PublishSecondGoodsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val condition = PopupCondition(fragment.requireActivity())
        condition.show(R.id.parent)
        condition.setPopupListener(object : PopupCondition.PopupListener {
            override fun onTypeClick(position: Int, conditionName: String) {
                condition.dismiss()
                // The view is looked up when the choice arrives, not when the popup opens, so
                // requireView throws if the fragment's view is gone by then.
                val tvMarketCondition = fragment.requireView().findViewById<TextView>(R.id.tv_market_condition)
                tvMarketCondition.text = conditionName
            }
        })
    }

}
