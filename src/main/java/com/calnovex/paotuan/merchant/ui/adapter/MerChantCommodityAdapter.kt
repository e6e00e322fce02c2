/*
 * Shows a merchant's food records as rows with name, price, a struck-through original price,
 * monthly sales with rating, and an image loaded by Glide. The adapter keeps the caller's mutable
 * list and indexes it directly, so item count and rows follow whatever that list holds when the
 * RecyclerView next asks. Tapping the update text on a row reports that row's current adapter
 * position through HomeListener.onDelClick. Row clicks and focus changes only record the position
 * inside the holder.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.FoodsBean

class MerChantCommodityAdapter(
    private val mNameList: MutableList<FoodsBean.RecordsBean>,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Of these callbacks only onDelClick is invoked below, from the update text's click.
     */
    interface HomeListener {
        //点击事件
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onDelClick(position: Int)
    }

    private var listener: HomeListener? = null
    var defaultViewHolder: DefaultViewHolder? = null
    private var focusPosition: Int = 0


    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder${defaultViewHolder}")
    }

    init {
        // Stable ids let RecyclerView match rows across notify calls using getItemId below.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.m_item_commodity, parent, false)
        // Only the latest created holder is kept here; each creation replaces it.
        defaultViewHolder = DefaultViewHolder(view)
        return defaultViewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            // Indexes the list directly, so position must be within its current size.
            holder.bind(mNameList[position])
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class DefaultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val tvGoodOriginalPrice: TextView = itemView.findViewById(R.id.tv_good_original_price)
        private val tvCommodityPrice: TextView = itemView.findViewById(R.id.tv_commodity_price)
        private val tvCommodityName: TextView = itemView.findViewById(R.id.tv_commodity_name)
        private val tvMonthSales: TextView = itemView.findViewById(R.id.tv_month_sales)
        private val imFoodPic: ImageView = itemView.findViewById(R.id.im_food_pic)
        private val tvCommodityUpdate: TextView = itemView.findViewById(R.id.tv_commodity_update)


        var focusPosition = 0
        override fun onClick(v: View) {}

        fun bind(bean: FoodsBean.RecordsBean) {
            // Assigning flags replaces the paint's existing flags with only strike-through and
            // anti-aliasing.
            tvGoodOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            // Uses the first spec's price divided by 100, so a stored 1500 shows as 15 after the ¥
            // sign; a null spec list or price prints as ¥null.
            tvCommodityPrice.text = String.format("¥%s", bean.specfoods?.get(0)?.price?.div(100))
            // The sales line that follows appends % to satisfy_rate's text, so a rate of 98 shows
            // as 好评率98%.
            tvCommodityName.text = bean.name
            //月售x 好评率xx%
            tvMonthSales.text = String.format(
                "月售%s  好评率%s",
                bean.month_sales,
                bean.satisfy_rate.toString() + "%"
            )
            // The same default image is shown while loading and when loading fails, and
            // dontAnimate turns off the transition when the image arrives.
            val options: RequestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
            // Loading into the ImageView replaces any earlier Glide request on that view, which
            // keeps a recycled row from showing an older row's image.
            Glide.with(mContext).load(bean.image_path).apply(options).into(imFoodPic)
            tvCommodityUpdate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is read at tap time, so the index passed on matches the list
                    // even if rows moved since binding.
                    focusPosition = adapterPosition
                    listener?.onDelClick(focusPosition)
                }
            })
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only records the position; no listener is told about a plain row click.
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Updates the holder's own focusPosition, not the adapter's private field
                        // of the same name.
                        focusPosition = adapterPosition
                    }
                }


            })

        }

    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    override fun getItemId(position: Int): Long {
        // An id is just the row index, so ids do not follow an item when the list is reordered.
        return position.toLong()
    }
}
