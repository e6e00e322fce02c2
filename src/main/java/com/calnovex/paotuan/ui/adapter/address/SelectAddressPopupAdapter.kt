/*
 * Shows a list of AddressBean entries as selectable rows, each row giving the full address and the
 * contact's name and phone. Binding sets a click handler that stores the row's current adapter
 * position in focusPosition and passes it to the registered Listener. Gaining focus also updates
 * focusPosition but notifies no one. The listener is optional and can be set or replaced at any
 * time through setListener.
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
import com.calnovex.paotuan.bean.AddressBean

class SelectAddressPopupAdapter(private val mNameList: List<AddressBean?>, var mContext: Context?) :
    RecyclerView.Adapter<SelectAddressPopupAdapter.ViewHolder>() {
    private var focusPosition = 0
    private var listener: Listener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAddressDetails: TextView
        var tvNamePhone: TextView

        init {
            tvAddressDetails = itemView.findViewById(R.id.tv_address_details) as TextView
            tvNamePhone = itemView.findViewById(R.id.tv_name_phone) as TextView
        }

        fun bind(bean: AddressBean?, position: Int) {
            LogUtils.d("position:$position")
            // The two fields are joined with no separator, so address "X" and detail "12" give
            // "X12". A null bean or null field shows up as the text null.
            tvAddressDetails.text = String.format("%s",bean?.address+bean?.address_detail)
            tvNamePhone.text = String.format("%s %s",bean?.name,bean?.phone)
            itemView.setOnClickListener {
                // Reads adapterPosition when the click happens rather than the bound position, so
                // the reported index stays correct after items move without a rebind.
                focusPosition = adapterPosition
                listener?.onTypeClick(focusPosition)
            }

            itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition

                }
            }
        }
    }

    interface Listener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int,hasFocus:Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_address_of_select, parent, false)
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
}
