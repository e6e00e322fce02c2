/*
 * Refund-row focus listener that updates focusPosition only when the view gains focus.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.view.View

class MerChantOrderAdapterRefundViewHolderBindClosure3(private val viewHolder: MerChantOrderAdapter.RefundViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // 记录焦点
            viewHolder.focusPosition = viewHolder.adapterPosition
        }
    }
}
