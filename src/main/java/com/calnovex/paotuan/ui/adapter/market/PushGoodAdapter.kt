/*
 * Shows a list of image URLs, loading each one into a banner ImageView with Glide. Tapping a row's
 * remove icon stores the row's current adapter position and reports it through
 * RouteListListener.onTypeClick. The adapter never changes its list itself, so the caller must
 * update the data and notify the adapter. A null list counts as zero rows.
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

class PushGoodAdapter(private val mNameList: List<String>?,var mContext: Context) : RecyclerView.Adapter<PushGoodAdapter.ViewHolder>() {
    private var focusPosition= 0
    private var listener: RouteListListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_push_good_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: PushGoodAdapter.ViewHolder, position: Int) {
        holder.bind(mNameList!!.get(position),position)
    }

    override fun getItemCount(): Int {
        // A null list yields 0 rows, so RecyclerView never calls onBindViewHolder and the !! there
        // is not reached in that case.
        return mNameList?.size?:0
    }

    fun setRouteListListener(l: RouteListListener?) {
        this.listener = l
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageBanner: ImageView = itemView.findViewById(R.id.image_banner)
        private val imageRouteBannerRemove: ImageView = itemView.findViewById(R.id.image_route_banner_remove)

        fun bind(strUrl: String?, position: Int) {
            // Only the remove icon reports clicks, not the whole row. Setting the listener again
            // on rebind replaces the one left on a recycled holder.
            imageRouteBannerRemove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    focusPosition = adapterPosition
                    listener?.onTypeClick(focusPosition)
                }
            })
            // Loading into the same ImageView replaces any earlier Glide request on a recycled
            // holder, so an old image cannot land in a reused row.
            Glide.with(mContext).load(strUrl).into(imageBanner)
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
