/*
 * Feeds a RecyclerView one item_recommend_today row per string in the list. Every row is inflated
 * from a single layout. Binding only attaches a focus listener, which saves the focused row's
 * adapter position in the adapter-wide focusPosition field.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.R

class RecommendTodayAdapter(private val mNameList: List<String>?, var mContext: Context) :
    RecyclerView.Adapter<RecommendTodayAdapter.ViewHolder>() {
    private var listener: RouteListListener? = null
    private var focusPosition = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            bean: String?,
            position: Int
        ) {

            // adapterPosition is read when focus arrives, not at bind time, so it reflects the
            // row's current place in the list.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    //一旦焦点获取就保存该位置
                    focusPosition = adapterPosition
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommend_today, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // mNameList is only dereferenced when getItemCount was non-zero, which requires a non-null
        // list.
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }

    interface RouteListListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
