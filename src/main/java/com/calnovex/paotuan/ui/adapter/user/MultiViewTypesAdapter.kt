/*
 * Banner adapter that gives the first page the item_type_other layout and every other page
 * item_type_other_two. Both are bound by OtherBannerViewHolder with the page's string, position
 * and page count.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.view.View

import com.calnovex.paotuan.R
import com.calnovex.paotuan.ui.viewholder.banner.OtherBannerViewHolder
import com.zhpan.bannerview.BaseBannerAdapter

class MultiViewTypesAdapter : BaseBannerAdapter<String, OtherBannerViewHolder>() {
    private val ONE = 0x0101
    private val TWO = 0x0102

    override fun getLayoutId(viewType: Int) : Int {
        return if (viewType == ONE) R.layout.item_type_other else R.layout.item_type_other_two
    }

    override fun createViewHolder(itemView: View, viewType: Int) =OtherBannerViewHolder(itemView)


    /**
     * Only position 0 maps to ONE; for example, position 3 returns TWO and so gets
     * item_type_other_two.
     */
    override fun getViewType(position: Int): Int {
        return if (position == 0) ONE else TWO
    }

    override fun onBind(holder: OtherBannerViewHolder?, data: String?, position: Int, pageSize: Int) {
        holder?.bindData(data, position, pageSize)
    }
}
