/*
 * Holds the shop header row. Once bind is called, it records the item's adapter position when the
 * row is clicked or gains focus; onClick does nothing.
 */
package com.calnovex.paotuan.ui.viewholder.business

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 商家-店铺头部
 */
class BusinessHeadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var focusPosition = 0

    fun bind() {
        itemView.setOnClickListener {
            focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { view, focus ->
            if(focus){
                focusPosition = adapterPosition
            }
        }
    }

    override fun onClick(p0: View?) {
    }
}
