/*
 * Works like the home banner adapter but for CoursesBean: pages share the item_slide_mode layout,
 * and an ImageBannerViewHolder holding the context draws each page.
 */
package com.calnovex.paotuan.ui.adapter

import android.content.Context
import android.view.View

import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.ui.viewholder.banner.ImageBannerViewHolder
import com.zhpan.bannerview.BaseBannerAdapter

class SimpleAdapter(val mContext: Context) : BaseBannerAdapter<CoursesBean, ImageBannerViewHolder>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_slide_mode

    override fun createViewHolder(itemView: View, viewType: Int): ImageBannerViewHolder {
        return ImageBannerViewHolder(itemView,mContext)
    }

    /**
     * Page index and page count go straight to the holder; a null holder means nothing is bound.
     */
    override fun onBind(holder: ImageBannerViewHolder?, data: CoursesBean?, position: Int, pageSize: Int) {
        holder?.bindData(data, position, pageSize)
    }

}
