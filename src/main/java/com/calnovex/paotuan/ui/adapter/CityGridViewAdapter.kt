/*
 * A BaseAdapter that shows each SearchHistoryBean's name in a TextView inflated from
 * item_city_grid. The item id is simply the position.
 */
package com.calnovex.paotuan.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.SearchHistoryBean

/** The city picker's history: the cities picked before, in a grid. */
class CityGridViewAdapter(private val context: Context, private val list: List<SearchHistoryBean>?) : BaseAdapter() {
    /**
     * A null list counts as empty, so the grid asks getView and getItem for no positions.
     */
    override fun getCount(): Int = list?.size ?: 0

    override fun getItem(position: Int): Any = list!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as it is; the layout's root must be a TextView for the cast to
        // hold.
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_city_grid, parent, false)) as TextView
        view.text = list!![position].name
        return view
    }
}
