/*
 * Shows each Statistics entry as a bill row holding its date and its total amount with a plus
 * sign. Each row is inflated from r_item_bill_main, filled by position in bind, and reports clicks
 * to the Listener registered through setListener.
 */
package com.calnovex.paotuan.rider.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.Statistics

class BillAdapter(
    private val mNameList: List<Statistics>, var mContext: Context
) : RecyclerView.Adapter<BillAdapter.ViewHolder>() {
    private var checkedPosition = 0
    private var focusPosition = 0
    private var listener: Listener? = null

    interface Listener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.r_item_bill_main, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList[position], position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvBillItemTime: TextView
        var tvBalance: TextView

        init {
            tvBillItemTime = itemView.findViewById(R.id.tv_bill_item_time)
            tvBalance = itemView.findViewById(R.id.tv_balance)
        }

        /**
         * Texts are set only for a non-null bean, so a null one keeps what an earlier bind left in
         * a recycled row. Listeners are attached either way.
         */
        fun bind(bean: Statistics?, position: Int) {
            if (bean != null) {
                tvBillItemTime.text = bean.date

                // For example, a totalAmount of 12.5 is shown as "+12.5".
                tvBalance.text = String.format("+%s", bean.totalAmount)
            }
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it gives the row's current place and
                // can be RecyclerView.NO_POSITION while the row is being removed.
                listener?.onTypeClick(adapterPosition)
            }
            itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row after the position is stored.
     */
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        this.notifyDataSetChanged()
    }


    fun setListener(listener: Listener?) {
        this.listener = listener
    }

}
