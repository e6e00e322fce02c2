/*
 * RecyclerView holder for the shop content row. It keeps the fragment manager, menu, rating tags,
 * ratings and scores it is built with as public mutable fields that callers can read or replace.
 * After bind is called, it records the row's adapter position whenever the row is clicked or gains
 * focus.
 */
package com.calnovex.paotuan.ui.viewholder.business

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores

class BusinessContentViewHolder(
    itemView: View,
    context: Context,
    fragmentManager: FragmentManager,
    currentShopMenuBean: ArrayList<ShopMenuBean>,
    allShopRatingsTags: ArrayList<ShopRatingsTags>,
    allShopRatings: ArrayList<ShopRatings>,
    allShopScores: ShopScores?,
) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Last adapter position at which this row was clicked or focused; it stays 0 until one of
     * those events fires.
     */
    private var focusPosition = 0

    var fragmentManager: FragmentManager = fragmentManager
    var currentShopMenuBean: ArrayList<ShopMenuBean> = currentShopMenuBean
    var allShopRatingsTags: ArrayList<ShopRatingsTags> = allShopRatingsTags
    var allShopRatings: ArrayList<ShopRatings> = allShopRatings
    var allShopScores: ShopScores? = allShopScores


    fun bind() {
        itemView.setOnClickListener { focusPosition = adapterPosition }
        itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                focusPosition = adapterPosition
            }
        })
    }

    override fun onClick(v: View?) {
    }
}
