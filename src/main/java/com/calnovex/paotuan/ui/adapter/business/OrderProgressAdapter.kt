/*
 * RecyclerView adapter that inflates popup_order_progress_item rows for a list of strings. The row
 * count follows the list size, and a null list gives zero rows. When the holder's bind method is
 * called, it installs a focus listener that stores the row's adapter position in the adapter-wide
 * focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.R

class OrderProgressAdapter(private val mNameList: List<String>?, var mContext: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written by the focus listener that bind installs; it starts at 0.
     */
    internal var focusPosition = 0
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.popup_order_progress_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mNameList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: String?, position: Int) {
            itemView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            }
        }

    }
    interface Listener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }


}
