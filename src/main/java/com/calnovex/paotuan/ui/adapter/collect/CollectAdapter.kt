/*
 * Backs a RecyclerView of collected items with one inflated row per OrderResponse and stable ids
 * equal to the row position. Each newly created holder is remembered in defaultViewHolder, which
 * initHotWordViewHolder logs. Binding attaches click and focus listeners that store the row's
 * adapter position in the holder's own focusPosition. A HomeListener can be set through
 * setHomeListener.
 */
package com.calnovex.paotuan.ui.adapter.collect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OrderResponse

class CollectAdapter(private val mNameList: List<OrderResponse?>?, var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: HomeListener? = null
    private var focusPosition = 0
    /**
     * This holds only the most recently created holder and is overwritten on every
     * onCreateViewHolder call. Because of that, it does not tell which row is on screen.
     */
    var defaultViewHolder: DefaultViewHolder? = null

    init {
        // RecyclerView accepts this only before an observer is registered, which is why it runs in
        // init. Ids then come from getItemId, so row 3 has id 3.
        setHasStableIds(true)
    }

    fun initHotWordViewHolder(list: List<String>) {

        LogUtils.d("---specialViewHolder" + defaultViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_me_collect_list, parent, false)
        val viewHolder = DefaultViewHolder(itemView)
        defaultViewHolder = viewHolder
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            // bind takes no item data, so binding here only sets up the row's listeners.
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    fun setHomeListener(listener: HomeListener?) {
        this@CollectAdapter.listener = listener
    }

    interface HomeListener {
        //获取响应焦点
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        //获取点击事件
        fun onTypeClick(position: Int)
    }

    /**
     * The class is nested, not inner, so it cannot reach the adapter's fields and keeps a
     * focusPosition of its own.
     */
    class DefaultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {


        private var focusPosition = 0
        override fun onClick(v: View) {

        }

        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A click records the position the same way focus does, reading
                    // adapterPosition at event time.
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            })
        }
    }

    /**
     * Ids are positions, so an item's id follows its index. For example, after row 0 is removed,
     * the former row 1 is reported with id 0.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
