/*
 * Shows a list of image URLs in a popup, one item_second_market_images row each, loading every URL
 * into the row's ImageView with Glide and no placeholder or error image. A tap writes the row's
 * current adapter position to the adapter-wide focusPosition. It then reports that position
 * through RouteListListener.onTypeClick if a listener has been set. Gaining focus only updates
 * focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calnovex.paotuan.R

class PopupDetailsImageAdapter(private val mNameList: List<String>, var mContext: Context) :
    RecyclerView.Adapter<PopupDetailsImageAdapter.ViewHolder>() {

    private var listener: RouteListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.item_second_market_images,parent,false)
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
        private var imMarketGoodsPic:ImageView
        init {
            imMarketGoodsPic = view.findViewById(R.id.im_market_goods_pic)
        }

        fun bind(url: String, position: Int) {
            // Glide is given mContext, so the request follows that context's lifecycle rather than
            // the row view's.
            Glide.with(mContext).load(url).into(imMarketGoodsPic)
            itemView.setOnClickListener {
                focusPosition = adapterPosition
                // The listener is read at tap time, so one set after the row was bound still
                // receives its taps.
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
