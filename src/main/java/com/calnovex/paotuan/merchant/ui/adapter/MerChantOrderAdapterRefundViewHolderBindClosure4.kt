/*
 * Refund-row click handler that stores focus and then sends the position and the bound order to
 * onTypeConfirm.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.view.View
import com.calnovex.paotuan.merchant.bean.OrderBean

class MerChantOrderAdapterRefundViewHolderBindClosure4(private val viewHolder: MerChantOrderAdapter.RefundViewHolder,private val recordsBean: OrderBean.RecordsBean) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 记录焦点
        viewHolder.focusPosition = viewHolder.adapterPosition
        // Focus is written before the callback, so a listener that reads viewHolder.focusPosition
        // sees the same value it receives.
        viewHolder.adapter.listener?.onTypeConfirm(viewHolder.focusPosition,recordsBean)
    }
}
