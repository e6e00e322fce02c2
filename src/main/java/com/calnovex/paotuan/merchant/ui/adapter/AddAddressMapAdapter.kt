/*
 * Shows a list of map POI search results in a RecyclerView, with each row showing an item's title
 * and snippet, and reports which row the user tapped. The adapter inflates one row layout per
 * holder and binds the PoiItem at each position. On a tap, the holder's click handler records the
 * holder's current adapter position, then passes the bound position to the registered Listener. A
 * null list shows as zero rows.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.core.PoiItem
import com.calnovex.paotuan.merchant.R

class AddAddressMapAdapter(private val mNameList: List<PoiItem>?,
                           var mContext: Context?): RecyclerView.Adapter<AddAddressMapAdapter.ViewHolder>() {

    /**
     * Optional; when it is null, taps still update focusPosition but no one is told.
     */
    private var listener: AddAddressMapAdapter.Listener? = null
    private var focusPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.m_item_add_address_map, parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list never reaches this call, because getItemCount returns 0 for it; a null item
        // leaves both text views empty.
        holder.bind(mNameList?.get(position),position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size?:0
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var tvAddAddressName:TextView
        private var tvAddAddressDetailed: TextView

        init {
            tvAddAddressName = itemView.findViewById(R.id.tv_add_address_name)
            tvAddAddressDetailed = itemView.findViewById(R.id.tv_add_address_detailed)
        }

        fun bind(name: PoiItem?,position: Int) {
            tvAddAddressName.text = name?.title
            tvAddAddressDetailed.text = name?.snippet
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    focusPosition = adapterPosition
                    // Passes the position captured at bind time, while focusPosition above takes
                    // adapterPosition at tap time; the two agree unless rows move without a
                    // rebind.
                    listener?.onTypeClick(position)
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
