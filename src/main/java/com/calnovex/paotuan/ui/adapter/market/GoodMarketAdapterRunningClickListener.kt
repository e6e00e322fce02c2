/*
 * Records the running holder's adapter position as its focus position each time the row is
 * clicked.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.view.View

class GoodMarketAdapterRunningClickListener(private val holder: GoodMarketAdapter.RunningViewHolder): View.OnClickListener {

    override fun onClick(view: View?) {
        holder.focusPosition = holder.adapterPosition
    }
}
