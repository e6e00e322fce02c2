/*
 * Feeds a RecyclerView one item_market_running_image row per string in a nullable list, and tracks
 * which row last gained focus. onBindViewHolder looks up the string and passes it to bind. bind
 * installs a focus listener that writes the row's position into the shared focusPosition field.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R

class MarketRunningImageAdapter(private val mNameList: List<String>?, var mContext: Context) :
    RecyclerView.Adapter<MarketRunningImageAdapter.ViewHolder>() {

    /**
     * 用于记录当前选中到的position
     */
    private var focusPosition = 0
    private var listener: RouteListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.item_market_running_image,parent,false)
        return ViewHolder(viewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list gives a count of 0, so RecyclerView asks for no binding and this !! is not
        // reached.
        val dataBean = mNameList!![position]
        holder.bind(dataBean,position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size?:0
    }
    inner class ViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view)

        fun bind(bean: String, position: Int) {
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { view, b ->
                    if (b) {
                        // adapterPosition is read when focus arrives rather than captured at bind
                        // time, so it still matches the row's place after items move.
                        focusPosition = adapterPosition
                    }
                }
        }
    }

    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }

    interface RouteListListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
