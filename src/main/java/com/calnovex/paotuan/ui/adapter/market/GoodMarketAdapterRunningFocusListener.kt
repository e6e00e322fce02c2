/*
 * On gaining focus, stores the running holder's adapter position as its focus position; losing
 * focus leaves it unchanged.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.view.View

class GoodMarketAdapterRunningFocusListener(private val holder: GoodMarketAdapter.RunningViewHolder):View.OnFocusChangeListener{
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            holder.focusPosition = holder.adapterPosition
        }
    }

}
