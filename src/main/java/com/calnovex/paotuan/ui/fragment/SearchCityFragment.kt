/*
 * bindDatas stores the full city list, and bindQueryText rebuilds found from it and refreshes the
 * RecyclerView, whose adapter reads found directly. The adapter is created with the fragment, so a
 * query can be bound before the view exists. A click hands the city's name, not the entity, to the
 * MeListener.
 */
package com.calnovex.paotuan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CityEntity

/**
 * The city picker's search: the cities whose name holds the text typed; a click picks one.
 */
class SearchCityFragment : Fragment() {
    private val allCities = mutableListOf<CityEntity>()
    private val found = mutableListOf<CityEntity>()
    private var listener: MeListener? = null
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val city = found[position].name
            (holder.itemView as TextView).text = city
            // listener is read at click time, so setMeListener may be called after rows are bound.
            holder.itemView.setOnClickListener { listener?.onTypeClick(city) }
        }

        override fun getItemCount(): Int = found.size
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = inflater.inflate(R.layout.fragment_search_city, container, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        return recyclerView
    }

    fun setMeListener(listener: MeListener?) {
        this.listener = listener
    }

    /**
     * This only replaces the source list. The rows on screen stay until the next bindQueryText, so
     * call bindDatas first.
     */
    fun bindDatas(cities: List<CityEntity>) {
        allCities.clear()
        allCities.addAll(cities)
    }

    fun bindQueryText(text: String) {
        found.clear()
        // Blank text gives no results. Otherwise the trimmed text is matched as a case-sensitive
        // substring: " 州 " finds 杭州 and 广州 but not 北京.
        if (text.isNotBlank()) found.addAll(allCities.filter { it.name.contains(text.trim()) })
        adapter.notifyDataSetChanged()
    }

    interface MeListener {
        fun onTypeClick(city: String)
    }
}
