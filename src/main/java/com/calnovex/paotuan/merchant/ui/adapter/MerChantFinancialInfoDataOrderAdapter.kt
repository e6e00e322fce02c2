/*
 * Shows a list of identical order rows, one per string in mNameList, and binds none of the
 * strings' content into the rows. Each row inflates m_item_financial_info_data_order. bind only
 * installs listeners, and a click navigates with the merchant_to_order_details action through the
 * NavController found from the clicked view. A null list gives zero rows.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R

class MerChantFinancialInfoDataOrderAdapter(
    private val mNameList: List<String>?,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var defaultViewHolder: DefaultViewHolder? = null
    private var focusPosition = 0

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)

    }

    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder" + defaultViewHolder)

    }

    init {
        setHasStableIds(true)
    }

    class DefaultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var focusPosition = 0


        override fun onClick(v: View?) {

        }

        /**
         * findNavController searches upward from the clicked view and throws IllegalStateException
         * if no NavController is found. The row must therefore sit inside a navigation host.
         */
        fun bind() {
            itemView.setOnClickListener {
                focusPosition = adapterPosition
                Navigation.findNavController(it).navigate(R.id.merchant_to_order_details)

            }
            itemView.setOnFocusChangeListener { view, b ->
                if (b) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.m_item_financial_info_data_order, parent, false)
        defaultViewHolder = DefaultViewHolder(view)
        return defaultViewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultViewHolder -> {
                // bind takes no item, so every row looks the same whatever its position.
                holder.bind()

            }
        }
    }

    override fun getItemCount(): Int {

        // A null list counts as 0 rows and a list of 3 strings gives 3 rows. The strings are only
        // counted.
        return mNameList?.size ?: 0
    }

    //接口回调
    private var listener: HomeListener? = null


    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    //接口回调
    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    /**
     * With setHasStableIds(true) in init, ids are plain positions, so row 4 has id 4.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


}
