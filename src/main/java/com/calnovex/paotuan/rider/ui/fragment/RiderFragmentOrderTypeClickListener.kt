/*
 * Opens a PopupSelect anchored at the clicked view and preselected with the fragment's current
 * order type. On confirm it writes the chosen type onto the fragment, sets the order status, and
 * reloads the list from the first page before closing the popup.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View

import com.calnovex.paotuan.rider.widgets.PopupSelect

/**
 * 订单类型  选择事件
 */
internal class RiderFragmentOrderTypeClickListener(
    private val fragment: RiderFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val select = PopupSelect(fragment.activity)
        select.setCallback(object : PopupSelect.OnLabelCallback{
            override fun OnOkCallback(type: Int) {
                fragment.selectOrderType = type
                // The reload starts again from page 0 because the filter has changed.
                fragment.pageNo = 0
                // Type 1 leaves orderStatus at 10, and any other type leaves it at 0, because the
                // second assignment wins.
                if(fragment.selectOrderType==1){
                    fragment.orderStatus = 10
                }else{
                    fragment.orderStatus = 11
                    fragment.orderStatus = 0
                }
                fragment.getList()
                select.dismiss()
            }
        })
        select.show(v, fragment.selectOrderType)
    }
}
