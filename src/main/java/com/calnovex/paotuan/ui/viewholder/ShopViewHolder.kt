/*
 * Section of the home list that shows recommended shops in a vertical RecyclerView driven by
 * ShopMainAdapter. initShopMain builds the adapter over shopDataList. updateData later refreshes
 * the section by replacing that list's contents and calling notifyDataSetChanged, without creating
 * a new adapter.
 */
package com.calnovex.paotuan.ui.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.ui.adapter.user.ShopMainAdapter

/**
 * 商店ViewHolder
 */
class ShopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Updated to adapterPosition by the listeners that bind attaches, on click and on gaining
     * focus.
     */
    private var focusPosition: Int = 0
    private val rvHomeShopMain: RecyclerView = itemView.findViewById(R.id.rv_home_shop_main)
    private var shopMainAdapter: ShopMainAdapter? = null
    private var shopDataList: MutableList<Recommendation.RecordsBean> = mutableListOf()

    fun bind() {
        itemView.setOnClickListener {
            focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) focusPosition = adapterPosition
        }
    }


    fun initShopMain(list: List<Recommendation.RecordsBean>, context: Context) {
        LogUtils.d("---init---MatchActivityAdapter")
        // addAll appends to whatever shopDataList already holds.
        shopDataList.addAll(list)
        shopMainAdapter = ShopMainAdapter(shopDataList, context)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvHomeShopMain.layoutManager = manager
        rvHomeShopMain.adapter = shopMainAdapter
    }


    fun updateData(list: List<Recommendation.RecordsBean>) {
        LogUtils.d("---init---updateData:$list")
        shopDataList.clear()
        shopDataList.addAll(list)
        // If initShopMain has not run yet, the adapter is null. Only the list changes, and
        // initShopMain will later show those items along with its own.
        shopMainAdapter?.notifyDataSetChanged()
    }
}
