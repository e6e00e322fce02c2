/*
 * Lists nearby PoiItem results in a RecyclerView, with one row per item showing its title.
 * Whenever a bound row gains focus, it stores its adapter position in focusPosition, so the field
 * tracks the row focused most recently.
 */
package com.calnovex.paotuan.ui.adapter.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.core.PoiItem
import com.calnovex.paotuan.R

class NearbyAddressAdapter(private val mNameList: List<PoiItem>?, var mContext: Context?) : RecyclerView.Adapter<NearbyAddressAdapter.ViewHolder>() {
    private var listener: Listener? = null

    /**
     * Starts at the first row until some row gains focus.
     */
    private var focusPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nearby_address, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This call is not reached for a null list, because getItemCount then reports 0.
        holder.bind(mNameList?.get(position), position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNearbyTitle: TextView

        fun bind(bean: PoiItem?, position: Int) {
            tvNearbyTitle.text = bean?.title

            // Holders are recycled, so this listener is set again on every bind. It reads
            // adapterPosition when focus arrives, so the stored position matches the row's current
            // place.
            itemView.setOnFocusChangeListener { _, b ->
                if (b) focusPosition = adapterPosition
            }
        }

        init {
            tvNearbyTitle = itemView.findViewById(R.id.tv_nearby_title)
        }
    }

    interface Listener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
