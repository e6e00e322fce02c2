/*
 * Records the default holder's adapter position as its focus position each time the row is
 * clicked.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.view.View

class GoodMarketAdapterDefaultClickListener(private val holder: GoodMarketAdapter.DefaultViewHolder): View.OnClickListener {

    override fun onClick(view: View?) {
        holder.focusPosition = holder.adapterPosition
    }
}
