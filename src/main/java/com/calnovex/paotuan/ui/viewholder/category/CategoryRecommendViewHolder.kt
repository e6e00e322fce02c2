/*
 * Manages a category-page row that shows recommended entries, given as strings, in a horizontal
 * nested list. initRecommend creates the adapter and sets the horizontal layout manager. bind
 * makes a click or a gain of focus on the item view record the holder's adapter position.
 */
package com.calnovex.paotuan.ui.viewholder.category

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.ui.adapter.user.RecommendTodayAdapter

class CategoryRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Despite its name, this field holds the row's adapter, which each initRecommend call
     * replaces.
     */
    private var recommendViewHolder: RecommendTodayAdapter? = null
    private val rvCategoryRecommend: RecyclerView = itemView.findViewById(R.id.rv_category_recommend)
    private var focusPosition = 0
    fun initRecommend(list: List<String>, context: Context) {
        LogUtils.d("---init---MatchActivityAdapter")
        recommendViewHolder = RecommendTodayAdapter(list, context)
        val linear = LinearLayoutManager(context)
        linear.orientation = RecyclerView.HORIZONTAL
        rvCategoryRecommend.layoutManager = linear
        rvCategoryRecommend.adapter = recommendViewHolder
    }

    /**
     * Both listeners store adapterPosition when the event fires, so the value matches the holder's
     * position at that moment.
     */
    fun bind() {
        itemView.setOnClickListener { view ->
            this.focusPosition = adapterPosition
        }
        itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                this.focusPosition = adapterPosition
            }
        }
    }
}
