package com.calnovex.paotuan.ui.adapter.market

import android.view.View

class GoodMarketAdapterRunningViewHolderBindClosure(private val holder: GoodMarketAdapter.RunningViewHolder): View.OnClickListener {

    override fun onClick(view: View?) {
        holder.focusPosition = holder.adapterPosition
    }
}
