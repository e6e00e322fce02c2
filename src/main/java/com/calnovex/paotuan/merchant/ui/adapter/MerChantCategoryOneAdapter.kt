/*
 * Shows first-level category names as a single-choice list in which the selected row has a white
 * background and the others are transparent. The adapter's focusPosition records the chosen index
 * and starts with none, and each bind repaints a row from it so reused views show the right state.
 * A tap clears the previously highlighted view kept in the shared lastView, highlights the tapped
 * row, stores its index and reports it through the listener.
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
 * @description: 一级分类列表的适配器
 */
class MerChantCategoryOneAdapter constructor(private  val mNameList: List<String>? , mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context
    /**
     * NO_POSITION means no row starts highlighted.
     */
    private var focusPosition = RecyclerView.NO_POSITION

    init {
        this.mContext = mContext
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {

        return super.getItemViewType(position)

    }

    private var defaultViewHolder: DefaultViewHolder? = null


    fun getDefaultViewHolder(): DefaultViewHolder? {
        return defaultViewHolder
    }

    fun setDefaultViewHolder(defaultViewHolder: DefaultViewHolder?) {
        this.defaultViewHolder = defaultViewHolder
    }

    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder" + defaultViewHolder)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_select_category_one, parent, false)
        defaultViewHolder = DefaultViewHolder(view, mContext)
        return defaultViewHolder as DefaultViewHolder
    }

    /**
     * Held in the companion, so it is shared by every instance of this adapter class.
     */
    companion object {
        // 上次选中的条目，用于恢复其背景色
        var lastView: View? = null
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DefaultViewHolder) {
            // When the list itself is null, null is passed as the name.
            holder.bind(position, mNameList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    internal var listener: HomeListener? =
        null

    /**
     * Inner, so that clicks can update the adapter's focusPosition and reach its listener.
     */
    inner class DefaultViewHolder constructor(itemView: View, var mContext: Context) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var currentName: TextView
        private var focusPosition = 0

        init {
            currentName = itemView.findViewById(R.id.tv_current_category_name)
        }

        fun bind(position: Int, name: String?) {
            currentName.text = name
            val selected = position == this@MerChantCategoryOneAdapter.focusPosition
            itemView.setBackgroundColor(mContext.resources.getColor(if (selected) R.color.white else R.color.transparent))
            // Recording the view during bind keeps lastView pointing at whichever view now shows
            // the selected row after recycling.
            if (selected) lastView = itemView
            itemView.setOnClickListener {

                // Example: row 0 is selected and row 2 is tapped; row 0's view turns transparent,
                // row 2's turns white, the adapter's focusPosition becomes 2 and onTypeClick(2)
                // fires.
                if (lastView!= null){

                    lastView!!.setBackgroundColor(mContext.resources.getColor(R.color.transparent))

                }

                lastView = itemView

                focusPosition = adapterPosition
                // The holder's own focusPosition shadows the adapter's, so the value is copied out
                // explicitly; later binds read the adapter field.
                this@MerChantCategoryOneAdapter.focusPosition = focusPosition

                itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                LogUtils.d("--setOnClickListener---" + name + " ,position=" + position)
                listener?.onTypeClick(focusPosition)
            }
            itemView.setOnFocusChangeListener { v, hasFocus ->

                if (hasFocus) {
                    focusPosition = adapterPosition


                }

            }
        }

        override fun onClick(v: View) {

        }
    }


    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }


    /**
     * Each id is the row index, matching the stable-id setting in init.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface HomeListener {

        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
