/*
 * On gaining focus, stores the default holder's adapter position as its focus position; losing
 * focus leaves it unchanged.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.view.View

class GoodMarketAdapterDefaultFocusListener(private val holder: GoodMarketAdapter.DefaultViewHolder):View.OnFocusChangeListener{
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            holder.focusPosition = holder.adapterPosition
        }
    }

}
