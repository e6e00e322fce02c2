/*
 * Shows a list of category names as rows and keeps one selected row, painted white while all
 * others are transparent. Binding sets each row's text and background from selectedPosition. A row
 * click repaints the previously highlighted view held in lastView, records the new position and
 * reports it through HomeListener.onTypeClick. lastView lives in the companion object, so every
 * instance of this adapter shares it.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R

/**
 * The name list may be null, in which case the adapter shows zero rows.
 */
class MerChantCategoryTwoAdapter(
    private val mNameList: List<String>?,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks to the host screen; only onTypeClick is called by the code below.
     */
    interface HomeListener {
        //点击事件
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    private var listener: HomeListener? = null
    var defaultViewHolder: DefaultViewHolder? = null
    private var focusPosition: Int = 0
    /**
     * Starts at NO_POSITION, so no row is highlighted until one is clicked.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION


    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder${defaultViewHolder}")
    }

    init {
        // With stable ids on, getItemId below makes each row's id equal to its position.
        setHasStableIds(true)
    }

    /**
     * Only resets state; a row already painted white stays white until it is rebound.
     */
    fun clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION
        lastView = null
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.m_item_select_category_two, parent, false);
        // Holds only the most recently created holder, replaced on every creation.
        defaultViewHolder = DefaultViewHolder(view, mContext)
        return defaultViewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            holder.bind(position, mNameList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    inner class DefaultViewHolder(itemView: View, var mContext: Context) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val currentName: TextView = itemView.findViewById(R.id.tv_current_category_name)


        var focusPosition = 0
        override fun onClick(v: View) {}

        fun bind(position: Int, name: String?) {
            currentName.text = name
            // Rebinding the selected row points lastView at its current view, so a later click
            // clears the right view after recycling.
            if (position == selectedPosition) {
                lastView = itemView
                itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
            } else {
                itemView.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // clear the highlight of the previously selected item
                    if(lastView!=null){
                        lastView!!.setBackgroundColor(mContext.resources.getColor(R.color.transparent));
                    }
                    lastView = itemView
                    // adapterPosition is read at click time rather than using the bound position,
                    // so rows inserted or moved since binding are accounted for.
                    focusPosition = adapterPosition
                    selectedPosition = adapterPosition
                    itemView.setBackgroundColor(mContext.resources.getColor(R.color.white));
                    LogUtils.d("--setOnClickListener---${name} ,position=${position}")
                    // The listener receives the same index just stored as selectedPosition.
                    listener?.onTypeClick(focusPosition)
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Records focus only in the holder's own field; onTypeFocus is not called
                        // here.
                        focusPosition = adapterPosition
                    }
                }


            })

        }

    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        /**
         * Null when nothing is highlighted; set by bind for the selected row and by each click.
         */
        var lastView: View? = null
    }
}
