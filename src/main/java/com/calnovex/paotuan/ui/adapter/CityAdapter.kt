/*
 * Adapts CityEntity items to IndexableAdapter, which asks for two kinds of rows. Title rows are
 * bound with their index letter, and content rows are bound with a city name. Both kinds use the
 * same single-TextView holder, inflated from two different layouts.
 */
package com.calnovex.paotuan.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CityEntity
import me.yokeyword.indexablerv.IndexableAdapter

/** The city picker's list: a letter title above the cities it begins. */
class CityAdapter(context: Context) : IndexableAdapter<CityEntity>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * The root of both item_city_title and item_city must be a TextView, since the inflated view
     * is cast to one.
     */
    class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TextHolder(inflater.inflate(R.layout.item_city_title, parent, false) as TextView)

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TextHolder(inflater.inflate(R.layout.item_city, parent, false) as TextView)

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as TextHolder).textView.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CityEntity) {
        (holder as TextHolder).textView.text = entity.name
    }
}
