/*
 * Lists AddressBean entries in item_address_of_select rows, showing the address and the name with
 * phone. Clicking or focusing a row stores its position in focusPosition. A click also opens the
 * add-address screen through the navigation graph and passes along that row's bean.
 */
package com.calnovex.paotuan.ui.adapter.address

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean

/**
 * Circumstance：我的地址适配器
 */
class MeAddressAdapter(
    private val mNameList: List<AddressBean>,
    var mContext: Context?,
) : RecyclerView.Adapter<MeAddressAdapter.ViewHolder>() {
    /**
     * Click and focus handlers of every row share this value, which starts at 0 and so names the
     * first row until one is touched.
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
        fun bind(bean: AddressBean?, position: Int) {
            LogUtils.d("position:$position")
            // Joins address and address_detail with no separator, so "A" and "B" show as "AB".
            tvAddressDetails.text = String.format("%s", bean?.address + bean?.address_detail)
            tvNamePhone.text = String.format("%s %s", bean?.name, bean?.phone)
            itemView.setOnClickListener {
                // adapterPosition is the row's current place, which can differ from the bind-time
                // position and is -1 while a layout update is pending.
                focusPosition = adapterPosition
                val bundle = Bundle()
                bundle.putParcelable("addressBean", bean)
                // The bean travels under the key addressBean, so the destination must read it with
                // that key.
                Navigation.findNavController(it)
                    .navigate(R.id.me_to_add_address, bundle)
            }

            // Only gaining focus updates focusPosition. Losing focus keeps the last value, so
            // remote or keyboard focus and touch share one record.
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
        }


    }

    interface Listener {
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onTypeClick(position: Int)
    }
}
