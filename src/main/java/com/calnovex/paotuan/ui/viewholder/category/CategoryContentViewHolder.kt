/*
 * Manages one category-page row that shows shop records in a nested vertical list, or an
 * empty-state layout when there are none. Call initShopMain first so the adapter exists. After
 * that, updateData refills the holder's own list and notifies the adapter. bind sets up the item
 * view so that a click or a gain of focus records the holder's current adapter position in
 * focusPosition.
 */
package com.calnovex.paotuan.ui.viewholder.category

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.Recommendation
import com.calnovex.paotuan.ui.adapter.user.ShopMainAdapter

class CategoryContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val rvHomeShopMain: RecyclerView = itemView.findViewById(R.id.rv_home_shop_main)
    private val imageNoContext: LinearLayout = itemView.findViewById(R.id.image_no_context)
    /**
     * Owned by this holder and changed only by updateData, which clears and refills it.
     */
    private val shopDataList: MutableList<Recommendation.RecordsBean> = mutableListOf()
    private var shopMainAdapter: ShopMainAdapter? = null
    private var focusPosition = 0

    fun initShopMain(list: List<Recommendation.RecordsBean>, context: Context) {
        LogUtils.d("---init---HotWordAdapter$list")
        // The adapter shares shopDataList, which is filled by updateData
        shopMainAdapter = ShopMainAdapter(shopDataList, context)

        val linear = LinearLayoutManager(context)
        linear.orientation = RecyclerView.VERTICAL
        rvHomeShopMain.layoutManager = linear
        rvHomeShopMain.adapter = shopMainAdapter
    }

    fun updateData(list: List<Recommendation.RecordsBean>){
        LogUtils.d("---init---updateData:$shopDataList")
        // An empty list shows the placeholder and returns before the clear, so earlier records
        // stay in shopDataList while hidden. For example, 3 records followed by an empty list
        // leave those 3 in place behind the placeholder.
        if (list.size <= 0) {
            imageNoContext.visibility = View.VISIBLE
            rvHomeShopMain.visibility = View.GONE
            return
        } else {
            imageNoContext.visibility = View.GONE
            rvHomeShopMain.visibility = View.VISIBLE
        }
        shopDataList.clear()
        shopDataList.addAll(list)
        // If initShopMain has not run yet, nothing is notified, but the records are already in
        // shopDataList for the adapter that initShopMain builds later.
        shopMainAdapter?.notifyDataSetChanged()
    }

    fun bind() {
        itemView.setOnClickListener { view ->
            this.focusPosition = adapterPosition
        }
        // Only a gain of focus updates the position, and losing focus leaves the stored value
        // unchanged.
        itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                this.focusPosition = adapterPosition
            }
        }
    }
}
