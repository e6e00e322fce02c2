/*
 * Shows third-level category names as a single-choice list that marks the chosen row by text
 * color: colorGray when selected and Grey666 otherwise. The selection lives in the holder
 * companion's selectedPosition, which each adapter construction resets to none, and each bind
 * recolors the name from it. The adapter copies its listener into each holder on bind. A tap
 * restores the previous name view's color, records the tapped one, updates selectedPosition and
 * reports the index to the listener.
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
import org.jetbrains.anko.textColor

/**
 * @description: 三级分类列表的适配器
 */
class MerChantCategoryThreeAdapter constructor(private  val mNameList: List<String>? , mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context
    private var focusPosition = 0

    init {
        this.mContext = mContext
        setHasStableIds(true)
        // The companion value outlives any one adapter, so it is cleared here to keep a new list
        // from showing an earlier selection.
        DefaultViewHolder.selectedPosition = RecyclerView.NO_POSITION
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
                .inflate(R.layout.m_item_select_category_three, parent, false)
        defaultViewHolder = DefaultViewHolder(view, mContext)
        return defaultViewHolder as DefaultViewHolder

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DefaultViewHolder) {
            // The holder is a nested class and cannot see the adapter's listener, so the listener
            // is handed over on every bind; a listener set later reaches a holder only at its next
            // bind.
            holder.homeListener = listener
            holder.bind(position, mNameList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0

    }

    private var listener: HomeListener? =
        null

    class DefaultViewHolder constructor(itemView: View, var  mContext: Context) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var currentName: TextView


        /**
         * Companion fields are shared by all holders and by every instance of this adapter.
         */
        companion object {
            // 上次选中条目的名称控件，用于恢复其文字颜色
            var lastView: TextView? = null
            // 当前选中条目的位置，用于复用时恢复文字颜色
            var selectedPosition = RecyclerView.NO_POSITION
        }
        private var focusPosition = 0
        var homeListener: HomeListener? = null

        init {
            currentName = itemView.findViewById(R.id.tv_current_category_name)
        }

        fun bind(position: Int, name: String?) {
            currentName.text = name
            // Example: with selectedPosition 3, the name in row 3 is colorGray and every other
            // bound row is Grey666.
            currentName.textColor = mContext.resources.getColor(
                if (position == selectedPosition) R.color.colorGray else R.color.Grey666
            )
            itemView.setOnClickListener {

                if (lastView!= null){
                    // Resets only the one view remembered from the last tap; other rows get the
                    // right color when they are rebound.
                    lastView!!.textColor = mContext.resources.getColor(R.color.Grey666)

                }

                lastView = itemView.findViewById(R.id.tv_current_category_name)


                focusPosition = adapterPosition
                // This becomes the index that later binds compare against when choosing the text
                // color.
                selectedPosition = adapterPosition
                 currentName.textColor = mContext.resources.getColor(R.color.colorGray)
                homeListener?.onTypeClick(adapterPosition)

                // Logs the position captured when bind ran, which can differ from adapterPosition
                // if the list has shifted since.
                LogUtils.d("--setOnClickListener---name :" + name + " ,position= " + position)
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
     * Ids equal positions, matching the stable-id setting in init.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface HomeListener {

        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
