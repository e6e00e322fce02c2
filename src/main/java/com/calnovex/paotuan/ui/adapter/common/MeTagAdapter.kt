/*
 * Shows each SearchFoodBean as a tag in a FlowLayout by inflating one TextView per item from the
 * search-history item layout and setting its text to the bean's name.
 */
package com.calnovex.paotuan.ui.adapter.common

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.SearchFoodBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class MeTagAdapter(dataList: List<SearchFoodBean>?) : TagAdapter<SearchFoodBean>(dataList) {

    override fun getView(parent: FlowLayout, position: Int, searchFoodBean: SearchFoodBean): View {
        // The layout's root view must be a TextView or the cast throws. Passing false leaves
        // attaching the view to FlowLayout.
        return (LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_history, parent, false) as TextView).apply {
            text = searchFoodBean.name
        }
    }

}
