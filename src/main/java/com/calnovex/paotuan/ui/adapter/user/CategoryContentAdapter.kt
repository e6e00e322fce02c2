/*
 * Supplies a RecyclerView with one inflated label row per string in mNameList, and a null list
 * counts as zero rows. Binding a row gives it a focus listener. That listener records the row's
 * current adapter position in focusPosition whenever the row gains focus, so focusPosition follows
 * the most recently focused row.
 */
package com.calnovex.paotuan.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.paotuan.R

class CategoryContentAdapter(private val mNameList: List<String>?, var mContext: Context) : RecyclerView.Adapter<CategoryContentAdapter.ViewHolder>() {
    /**
     * Starts at 0 before any row is focused, and the last row to gain focus overwrites it.
     */
    private var focusPosition: Int = 0
    private var listener: RouteListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_category_label, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is nullable, but getItemCount returns 0 for null, so RecyclerView never binds a
        // row against a null list.
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: String?, position: Int) {
            itemView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Reads adapterPosition when focus arrives instead of using the bound
                    // position, so the value stays correct if rows shifted after binding.
                    focusPosition = adapterPosition
                }
            })
        }
    }

    interface RouteListListener {
        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }
}
