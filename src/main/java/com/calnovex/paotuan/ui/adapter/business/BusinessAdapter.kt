/*
 * Drives a RecyclerView with exactly three fixed rows, one per position. getItemViewType maps each
 * position to a view type, onCreateViewHolder inflates a layout for that type and stores the new
 * holder in a matching field, and onBindViewHolder binds it. Item ids equal positions, which stay
 * stable because the row count never changes.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.R
import com.calnovex.paotuan.ui.viewholder.HeadViewHolder
import com.calnovex.paotuan.ui.viewholder.ShopViewHolder
import com.calnovex.paotuan.ui.viewholder.business.BusinessContentViewHolder
import com.calnovex.paotuan.ui.viewholder.business.BusinessCoverViewHolder
import com.calnovex.paotuan.ui.viewholder.business.BusinessHeadViewHolder

class BusinessAdapter(mContext: Context?,fragmentManager:FragmentManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext = mContext
    /**
     * The cover and head fields hold the last holder of that kind created by onCreateViewHolder,
     * and each later creation replaces the earlier reference.
     */
    var businessCoverViewHolder:BusinessCoverViewHolder?=null;
    var businessHeadViewHolder:BusinessHeadViewHolder?=null;
    var businessContentViewHolder:BusinessContentViewHolder?=null;
    var fragmentManager:FragmentManager=fragmentManager;

    private val HEAD = 0x102
    private val CONTENT = 0x103
    private val COVER = 0x101
    private var listener: HomeListener? = null
    private var focusPosition = 0
    /**
     * Position 0 gives COVER, 1 gives HEAD and 2 gives CONTENT. Any later position would fall to
     * the default type, but getItemCount never exposes one.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) COVER else if (position == 1) HEAD else if (position == 2) CONTENT else super.getItemViewType(
            position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == COVER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_business_cover, parent, false)
             businessCoverViewHolder = BusinessCoverViewHolder(view)
            return businessCoverViewHolder as BusinessCoverViewHolder
        }
        if (viewType == HEAD) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_business_head, parent, false)
             businessHeadViewHolder = BusinessHeadViewHolder(view)
            return businessHeadViewHolder as BusinessHeadViewHolder
        }
        // Any other view type falls back to the cover layout
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_business_cover, parent, false)
        // CONTENT reaches this branch, so row 2 also overwrites the businessCoverViewHolder
        // reference that row 0 set.
        businessCoverViewHolder = BusinessCoverViewHolder(view)
        return businessCoverViewHolder as BusinessCoverViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of these two types get bind(), and any other holder keeps its layout as
        // inflated.
        if (holder is HeadViewHolder) {
            holder.bind()
        } else if (holder is ShopViewHolder) {
            holder.bind()
        }
    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    /**
     * With the fixed three rows, each id belongs to one row for the adapter's whole life.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    init {
        // Hint the RecylcerView that items should be uniquely identified
        setHasStableIds(true)
    }

    /**
     * This matches the three positions that getItemViewType distinguishes.
     */
    override fun getItemCount(): Int {
        return 3
    }


}
