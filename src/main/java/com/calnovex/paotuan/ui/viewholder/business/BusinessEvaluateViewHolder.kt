/*
 * Fills the shop-review row of a list. initData writes the overall score three ways: as a
 * one-decimal number, as stars and as a comparison percentage. It then wires a vertical list of
 * individual ratings and a flow layout of rating tags. The ratings and tags come from the lists
 * passed to the constructor, while each initData call replaces the score object. bind only records
 * which adapter position was last clicked or focused, and it works independently of initData.
 */
package com.calnovex.paotuan.ui.viewholder.business

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.ShopRatings
import com.calnovex.paotuan.bean.ShopRatingsTags
import com.calnovex.paotuan.bean.ShopScores
import com.calnovex.paotuan.ui.adapter.business.ShopRatingsAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * 商家-商家评价
 */
class BusinessEvaluateViewHolder(itemView: View, var allShopRatingsTags: ArrayList<ShopRatingsTags>, var allShopRatings: ArrayList<ShopRatings>, var allShopScores: ShopScores?): RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val flShopRatingsTagsList: TagFlowLayout = itemView.findViewById(R.id.fl_shop_ratings_tags_list)
    private val tvShopScores: TextView = itemView.findViewById(R.id.tv_shop_scores)
    private val tvCompareRating: TextView = itemView.findViewById(R.id.tv_compare_rating)
    private val mrbScore: MaterialRatingBar = itemView.findViewById(com.calnovex.paotuan.merchant.R.id.mrb_score)
    private val rvShopRatingsList: RecyclerView = itemView.findViewById(R.id.rv_shop_ratings_list)
    private var shopRatingsAdapter: ShopRatingsAdapter? = null
    /**
     * Last adapter position clicked or focused, written by the listeners set in bind.
     */
    private var focusPosition = 0
    private var mTagAdapter: TagAdapter<ShopRatingsTags>? = null



    fun bind() {
        itemView.setOnClickListener {
            focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { view, focus ->
            if (focus) {
                focusPosition = adapterPosition
            }
        }

    }

    @SuppressLint("CheckResult")
    fun initData(list: MutableList<String>?, context: Context, shopScores: ShopScores?) {
        allShopScores = shopScores
        // The score lines run inside one try. A null score throws at the rating bar, so the
        // percentage keeps its previous text while the rest of initData still runs.
        try {
            LogUtils.d("allShopScores:$allShopScores")
            // String.format rounds, so an overall score of 4.67 shows as 4.7 while the stars below
            // get 4.67.
            tvShopScores.text = String.format("%.1f", allShopScores?.overall_score)
            mrbScore.rating = allShopScores?.overall_score!!.toFloat()
            // The product is truncated by toInt, so a compare_rating of 0.853 shows as 85%.
            tvCompareRating.text = "${allShopScores?.let { (it.compare_rating * 100).toInt() }}%"
        } catch (e: Exception) {
        }
        // Every initData call builds a new adapter over the ratings list given to the constructor.
        shopRatingsAdapter = ShopRatingsAdapter(allShopRatings, context)
        rvShopRatingsList.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        rvShopRatingsList.itemAnimator = null
        rvShopRatingsList.adapter = shopRatingsAdapter
        shopRatingsAdapter?.notifyDataSetChanged()
        flShopRatingsTagsList.adapter = object : TagAdapter<ShopRatingsTags>(allShopRatingsTags) {
            override fun getView(parent: FlowLayout?, position: Int, s: ShopRatingsTags?): View {
                val tv = LayoutInflater.from(parent?.context).inflate(R.layout.item_examples_send, parent, false) as TextView
                // Each tag reads as its name with the count in brackets, e.g. name Tasty and count
                // 12 gives Tasty(12).
                tv.text = "${s?.name}(${s?.count})"
                return tv
            }
        }
        flShopRatingsTagsList.setOnTagClickListener { view, position, parent ->
            ToastUtils.showLong("点击了：" + position)
            // Returning true marks the tap as handled once the toast with the tag index is shown.
            true
        }

    }

    override fun onClick(p0: View?) {
    }
}
