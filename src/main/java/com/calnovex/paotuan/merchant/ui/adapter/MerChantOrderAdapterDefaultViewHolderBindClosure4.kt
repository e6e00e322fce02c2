/*
 * Click handler that stores the row's adapter position as focus and passes only that position to
 * onTypeClick.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.view.View

class MerChantOrderAdapterDefaultViewHolderBindClosure4(private val viewHolder: MerChantOrderAdapter.DefaultViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 记录焦点
        viewHolder.focusPosition = viewHolder.adapterPosition
        // adapterPosition can be RecyclerView.NO_POSITION (-1), and that value is forwarded
        // unchanged.
        viewHolder.adapter.listener?.onTypeClick(viewHolder.focusPosition)
    }
}
