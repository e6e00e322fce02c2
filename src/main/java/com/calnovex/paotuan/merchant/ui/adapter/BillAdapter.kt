/*
 * Lists bill entries in a RecyclerView; tapping any row notifies the Listener and then opens the
 * bill details screen through the Navigation component. Rows come from one layout and show no text
 * from the list, since binding only attaches click and focus handlers. setCheckedPosition stores
 * an index and redraws every row.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.merchant.R

class BillAdapter(private val mNameList: List<String>?,
                           var mContext: Context): RecyclerView.Adapter<BillAdapter.ViewHolder>() {

    private var listener: BillAdapter.Listener? = null
    private var focusPosition = 0
    private var checkedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.m_item_bill_main, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is asserted non-null; because getItemCount returns 0 for a null list, this call
        // does not happen in that case.
        holder.bind(mNameList!![position],position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size?:0
    }

    fun setCheckedPosition(index: Int) {
        checkedPosition = index
        // Redraws the whole list rather than only the previously and newly checked rows.
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(name: String?, index: Int) {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    listener?.onTypeClick(adapterPosition)
                    // The listener runs first, so it sees the tap before the destination changes;
                    // the clicked view must sit inside a NavHost, or findNavController throws.
                    Navigation.findNavController(v!!).navigate(R.id.billDetailsFragment)
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition;
                    }
                }
            })
        }

    }

    interface Listener{
        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

}
