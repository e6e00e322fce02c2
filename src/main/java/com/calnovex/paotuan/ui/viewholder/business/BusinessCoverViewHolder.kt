/*
 * RecyclerView holder for the shop cover row; bind installs click and focus listeners that store
 * the row's adapter position in focusPosition, which holds 0 until either fires.
 */
package com.calnovex.paotuan.ui.viewholder.business

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BusinessCoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private var focusPosition = 0


    fun bind() {
        itemView.setOnClickListener { focusPosition = adapterPosition }
        itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                focusPosition = adapterPosition
            }
        })
    }

    override fun onClick(v: View?) {
    }


}
