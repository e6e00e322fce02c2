/*
 * Lists SchoolInfoBean.RecordsBean entries in item_address_of_select rows, showing only each
 * record's name. Clicking or focusing a row stores its current adapter position in focusPosition.
 * A click then passes that position to the registered Listener, which decides what selecting
 * means.
 */
package com.calnovex.paotuan.ui.adapter.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.SchoolInfoBean

/**
 * Circumstance：选择地址适配器
 */
class SelectAddressAdapter(
    private val mNameList: List<SchoolInfoBean.RecordsBean>,
    var mContext: Context?,
) : RecyclerView.Adapter<SelectAddressAdapter.ViewHolder>() {
    /**
     * Starts at 0, and every row's handlers overwrite it, so it holds the last row focused or
     * clicked.
     */
    internal var focusPosition = 0
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address_of_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList[position], position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAddressDetails: TextView = itemView.findViewById(R.id.tv_address_details)
        var tvNamePhone: TextView = itemView.findViewById<TextView>(R.id.tv_name_phone)
        fun bind(bean: SchoolInfoBean.RecordsBean, position: Int) {
            LogUtils.d("position:$position")
            tvAddressDetails.text = String.format("%s", bean.name)
            itemView.setOnClickListener {
                focusPosition = adapterPosition
                // With no listener set, the click only updates focusPosition. The position sent
                // can be -1 if the row is waiting for a layout pass.
                listener?.onSelectAddress(focusPosition)
            }

            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
        }


    }

    interface Listener {
        fun onSelectAddress(position: Int)
    }
}
