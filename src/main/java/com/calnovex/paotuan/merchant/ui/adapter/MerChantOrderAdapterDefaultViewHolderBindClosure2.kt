/*
 * Click handler for a default order row: it records the row's adapter position as focus, then
 * reports that position and the order bound with it to onUpdateStatus.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.view.View
import com.calnovex.paotuan.merchant.bean.OrderBean

class MerChantOrderAdapterDefaultViewHolderBindClosure2(private val viewHolder: MerChantOrderAdapter.DefaultViewHolder,private val recordsBean: OrderBean.RecordsBean) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 记录焦点
        viewHolder.focusPosition = viewHolder.adapterPosition
        // If no listener is set, the callback is skipped, but focusPosition has already been
        // updated.
        viewHolder.adapter.listener?.onUpdateStatus(viewHolder.focusPosition,recordsBean)
    }
}
