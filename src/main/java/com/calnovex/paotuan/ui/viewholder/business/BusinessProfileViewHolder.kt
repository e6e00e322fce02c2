/*
 * Shows a shop's profile in a list row. initData loads the shop picture with Glide and fills the
 * category, description, phone, address and opening-hours text from a possibly null
 * ShopDetailBean. bind separately records the row's adapter position on click or focus.
 */
package com.calnovex.paotuan.ui.viewholder.business

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ShopDetailBean

/**
 * 商家-店铺简介
 */
class BusinessProfileViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val tvShopCategory: TextView = itemView.findViewById(R.id.tv_shop_category)
    private val tvMarketShopPromotionInfo: TextView = itemView.findViewById(R.id.tv_market_shop_promotion_info)
    private val tvShopPhone: TextView = itemView.findViewById(R.id.tv_shop_phone)
    private val tvShopAddress: TextView = itemView.findViewById(R.id.tv_shop_address)
    private val tvShopOpenTime: TextView = itemView.findViewById(R.id.tv_shop_open_time)
    private val imShopImage: ImageView = itemView.findViewById(R.id.im_shop_image)
    private var focusPosition = 0

    fun bind() {
        itemView.setOnClickListener {
            focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { view, focus ->
            if(focus){
                focusPosition = adapterPosition
            }
        }
    }

    @SuppressLint("CheckResult")
    fun initData(context: Context, shopDetailBean: ShopDetailBean?) {
        //头像
        val options = RequestOptions()
            .placeholder(R.mipmap.icon_default_long)
            .error(R.mipmap.icon_default_long)
            .dontAnimate()
        // The picture prefers image_path and falls back to shop_door_image. When both are null or
        // empty, no load is started. Loads that fail show the default long icon.
        if (!TextUtils.isEmpty(shopDetailBean?.image_path))
            Glide.with(context).load(shopDetailBean?.image_path).apply(options).into(imShopImage)
        else if (!TextUtils.isEmpty(shopDetailBean?.shop_door_image))
            Glide.with(context).load(shopDetailBean?.shop_door_image).apply(options).into(imShopImage)
        // A null bean or category is formatted as the text null after the prefix.
        tvShopCategory.text =String.format("经营范围：%s",shopDetailBean?.category)
        // Null or empty promotion_info falls back to the fixed placeholder text instead of showing
        // null.
        if (TextUtils.isEmpty(shopDetailBean?.promotion_info))
            tvMarketShopPromotionInfo.text = String.format("店铺简介：%s","暂无")
        else
            tvMarketShopPromotionInfo.text = String.format("店铺简介：%s",shopDetailBean?.promotion_info)
        tvShopPhone.text = shopDetailBean?.phone
        tvShopAddress.text = shopDetailBean?.address
        // Calling toString on the nullable result gives the text null when the bean or its
        // opening_hours is null. Phone and address above differ: they set null text and so show
        // blank.
        tvShopOpenTime.text = shopDetailBean?.opening_hours.toString()
    }

    override fun onClick(p0: View?) {
    }
}
