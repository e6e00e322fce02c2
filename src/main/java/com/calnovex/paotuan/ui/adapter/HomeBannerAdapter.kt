/*
 * Feeds BannerBean items into a banner view: each page is inflated from item_slide_mode and handed
 * to a BannerViewHolder built with the adapter's context, which draws it.
 */
package com.calnovex.paotuan.ui.adapter

import android.content.Context
import android.view.View

import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BannerBean
import com.calnovex.paotuan.ui.viewholder.BannerViewHolder
import com.zhpan.bannerview.BaseBannerAdapter

class HomeBannerAdapter(val mContext: Context) : BaseBannerAdapter<BannerBean, BannerViewHolder>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_slide_mode

    override fun createViewHolder(itemView: View, viewType: Int): BannerViewHolder {
        return BannerViewHolder(itemView,mContext)
    }

    /**
     * A null holder skips binding; the possibly null data goes through unchanged.
     */
    override fun onBind(holder: BannerViewHolder?, data: BannerBean?, position: Int, pageSize: Int) {
        holder?.bindData(data, position, pageSize)
    }

}
