/*
 * When a BusinessGoodAdapter content row gains focus, its adapter position is stored as the
 * holder's focusPosition; losing focus is ignored.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.view.View

internal class BusinessGoodAdapterContentFocusListener(private val holder: BusinessGoodAdapter.ContentViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            holder.focusPosition = holder.adapterPosition
        }
    }
}
