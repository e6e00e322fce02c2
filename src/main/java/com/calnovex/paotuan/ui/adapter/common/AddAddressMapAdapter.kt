/*
 * Lists map points of interest for picking an address, each row showing a PoiItem's title and
 * snippet. bind fills the two text views and wires click and focus listeners. A click stores the
 * row's current adapter position in focusPosition. It then reports the bound position to the
 * Listener given through setListener.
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

/**
 * A null list yields zero rows. A null PoiItem leaves both text views with null text.
 */
class AddAddressMapAdapter(private val mNameList: List<PoiItem?>?, var mContext: Context?) :
    RecyclerView.Adapter<AddAddressMapAdapter.ViewHolder>() {
    private var focusPosition = 0
    private var listener: Listener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_add_address_map, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList?.get(position), position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }


    /**
     * It is inner so the click and focus handlers can reach the adapter's listener and
     * focusPosition.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvAddAddressName: TextView = itemView.findViewById((R.id.tv_add_address_name))
        private val tvAddAddressDetailed: TextView = itemView.findViewById(R.id.tv_add_address_detailed)
        fun bind(bean: PoiItem?, position: Int) {

            tvAddAddressName.text = bean?.getTitle()
            tvAddAddressDetailed.text = bean?.getSnippet()
            // This is set again on each bind, so a recycled holder replaces the previous row's
            // click handler.
            itemView.setOnClickListener {
                focusPosition = adapterPosition

                // This passes the position captured at bind time. focusPosition instead uses
                // adapterPosition read at click time, and the two can differ when rows shift
                // without being rebound.
                listener?.onTypeClick(position)

            }

            itemView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            }
        }
    }

    fun setListener(listener: Listener?) {
        this@AddAddressMapAdapter.listener = listener
    }

    interface Listener {
        //获取响应焦点
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        //获取点击事件
        fun onTypeClick(position: Int)
    }


}
