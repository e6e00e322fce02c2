/*
 * Lists MarketCategoryBean entries in a popup, one item_popue_market_category row each, showing
 * the category name and a price followed by 元. Binding fills both texts and sets the handlers. A
 * tap stores the row's current adapter position in the adapter-wide focusPosition and then passes
 * it to RouteListListener.onTypeClick. Gaining focus only stores the position.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketCategoryBean

class PopupCategoryAdapter(private val mNameList: List<MarketCategoryBean>, var mContext: Context) :
    RecyclerView.Adapter<PopupCategoryAdapter.ViewHolder>() {

    /**
     * Stays null until setRouteListListener is called; taps before then are still recorded but
     * reported to no one.
     */
    private var listener: RouteListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.item_popue_market_category,parent,false)
        return ViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataBean = mNameList[position]
        holder.bind(dataBean,position)
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    /**
     * 用于记录当前选中到的position
     */
    private var focusPosition = 0

    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }

    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private var tvCategoryName:TextView
        private var tvCategoryPrice:TextView
        init {
            tvCategoryName = view.findViewById(R.id.tv_category_name)
            tvCategoryPrice = view.findViewById(R.id.tv_category_price)
        }

        fun bind(bean: MarketCategoryBean, position: Int) {
            tvCategoryName.text = bean.category
            // %s turns the price into text as it is, so a price of 30 shows as 30元.
            tvCategoryPrice.text = String.format("%s元", bean.price)
            // Handlers are reassigned on every bind, replacing those left from the item this
            // recycled row showed before.
            itemView.setOnClickListener {
                focusPosition = adapterPosition
                if (listener != null) {
                    listener!!.onTypeClick(focusPosition)
                }
            }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition

                }
            }
        }
    }

    interface RouteListListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
