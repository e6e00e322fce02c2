/*
 * Shows a list of MarketSubCategoryBean category names in rows using the popup category layout,
 * with the row's price view hidden. Clicking a row stores its current adapter position in
 * focusPosition and passes it to RouteListListener.onTypeClick. Gaining focus only updates
 * focusPosition. A click does nothing beyond that update until setRouteListListener has supplied a
 * listener.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketSubCategoryBean

class PopupSubCategoryAdapter(private val mNameList: List<MarketSubCategoryBean>,var mContext: Context) : RecyclerView.Adapter<PopupSubCategoryAdapter.ViewHolder>() {
    /**
     * Shared by every ViewHolder because ViewHolder is an inner class, so it holds whichever row
     * was clicked or focused last; starts at 0.
     */
    private var focusPosition= 0
    private var listener: RouteListListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_popue_market_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: PopupSubCategoryAdapter.ViewHolder, position: Int) {
        holder.bind(mNameList.get(position),position)
    }

    override fun getItemCount(): Int {
        return mNameList!!.size
    }

    fun setRouteListListener(l: RouteListListener?) {
        this.listener = l
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCategoryPrice: TextView = itemView.findViewById(R.id.tv_category_price)
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category_name)

        fun bind(bean: MarketSubCategoryBean, position: Int) {
            // The price view is hidden on every bind. INVISIBLE, unlike GONE, keeps the view's
            // space in the row layout.
            tvCategoryPrice.visibility = View.INVISIBLE
            tvCategoryName.text = bean.category
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is read at click time rather than using the bind-time
                    // position, so the value reflects later moves. It is RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    focusPosition = adapterPosition
                    listener?.onTypeClick(focusPosition)
                }
            })
            itemView.setOnFocusChangeListener { view, b ->
                if (b) {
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
