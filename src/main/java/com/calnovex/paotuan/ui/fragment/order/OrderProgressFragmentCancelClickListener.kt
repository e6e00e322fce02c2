/*
 * Click handler for cancelling an order from its progress screen. It shows a confirmation popup at
 * ll_cancel_order and, on confirm, sends the record's id to the presenter in an OrderCancel.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.text.TextUtils
import android.view.View
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OrderCancel
import com.calnovex.paotuan.widgets.PopupCancelOrder

internal class OrderProgressFragmentCancelClickListener(private val fragment: OrderProgressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val order = PopupCancelOrder(fragment.requireActivity())
        order.show(R.id.ll_cancel_order)
        order.setPopupListener(object : PopupCancelOrder.PopupListener {
            override fun onCancelClick() {
                order.dismiss()
                // A null or empty id skips the request; the popup is closed either way.
                if (!TextUtils.isEmpty(fragment.mRecordsBean?.id)) {
                    val orderCancel = OrderCancel()
                    // The id string is parsed with toLong, which throws NumberFormatException for
                    // a non-numeric id.
                    orderCancel.orderId = fragment.mRecordsBean?.id?.toLong()!!
                    fragment.mPresenter?.cancelOrder(orderCancel)
                }
            }
        })
    }
}
