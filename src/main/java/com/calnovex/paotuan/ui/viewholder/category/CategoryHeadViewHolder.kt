/*
 * Manages the category-page header row, a horizontal nested list of hot-word entries. initHotWord
 * creates the adapter and attaches it with a horizontal layout manager. bind makes a click or a
 * gain of focus on the item view store the holder's adapter position.
 */
package com.calnovex.paotuan.ui.viewholder.category

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.SearchFoodBean
import com.calnovex.paotuan.ui.adapter.user.HotWordAdapter

class CategoryHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rvHotWord: RecyclerView = itemView.findViewById(R.id.rv_hot_word)
    private var hotWordAdapter: HotWordAdapter? = null
    private var focusPosition = 0
    fun initHotWord(list: List<SearchFoodBean>, context: Context) {
        LogUtils.d("---init---HotWordAdapter")
        // Each call builds a new adapter from the given list and replaces the previous one, so
        // calling it again rebinds the row to fresh data.
        hotWordAdapter = HotWordAdapter(list, context)

        val linear = LinearLayoutManager(context)
        linear.orientation = RecyclerView.HORIZONTAL
        rvHotWord.layoutManager = linear
        rvHotWord.adapter = hotWordAdapter
    }

    fun bind() {
        // focusPosition starts at 0 and is written only by these two listeners.
        itemView.setOnClickListener(View.OnClickListener { view ->
            this.focusPosition = adapterPosition
        })
        itemView.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                this.focusPosition = adapterPosition
            }
        })
    }
}
