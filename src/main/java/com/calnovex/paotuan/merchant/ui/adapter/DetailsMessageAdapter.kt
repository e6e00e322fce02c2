/*
 * Renders a message thread in a RecyclerView, choosing one of two row layouts for each message by
 * its type field. getItemViewType maps each message to a view type, onCreateViewHolder inflates
 * the matching layout and remembers the newest holder of each kind, and onBindViewHolder attaches
 * click and focus handlers. Stable IDs are turned on in init, and getItemId returns the position,
 * so each row's ID is its index. This adapter does not fill row contents from the list.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.MessageDetailsResponse

class DetailsMessageAdapter(private val mNameList: List<MessageDetailsResponse>?,
                           var mContext: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: HomeListener? = null
    private var focusPosition = 0
    // view types for messages of type "1" (own) and "0" (other)
    private val OWN = 0x00000101
    private val OTHER = 0x00000102
    /**
     * Each field holds the latest holder created of that kind and is overwritten on every new
     * inflation, so it does not point at any particular row.
     */
    var ownViewHolder: OwnViewHolder? = null;
    var otherViewHolder: OtherViewHolder? = null;

    init {
        // Stable IDs must be set before the adapter has observers, which is why this runs in init.
        this.setHasStableIds(true);
    }

    override fun getItemViewType(position: Int): Int {
        val type = mNameList?.get(position)?.type
        val itemViewType: Int
        // Example: types "1", "0" and "2" yield OWN, OTHER and the default 0; any other type, or a
        // null message, falls through to the base value.
        itemViewType = when {
            type == "1" -> {
                OWN
            }
            mNameList?.get(position)?.type == "0" -> {
                OTHER
            }
            else -> {
                super.getItemViewType(position)
            }
        }
        return itemViewType
    }
    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder${ownViewHolder}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == OWN){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_message_user, parent, false)
                ownViewHolder = OwnViewHolder(view)
            viewHolder = ownViewHolder!!
        }else if (viewType == OTHER){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_message_user_other, parent, false)
                otherViewHolder = OtherViewHolder(view)
            viewHolder = otherViewHolder!!
        }else{
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_message_user_other, parent, false)
                otherViewHolder = OtherViewHolder(view)
            viewHolder = otherViewHolder!!
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OwnViewHolder){
            // Both holder kinds bind the same way and read no data from the message.
            holder.bind()
        }else if (holder is OtherViewHolder){
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size?:0
    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    class OwnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Kept per holder; because this is a nested class, the holder cannot reach the adapter's
         * own focusPosition or listener.
         */
        private var focusPosition = 0

        override fun onClick(v: View?) {
        }

        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition;
                    }
                }
            })
        }

    }

    class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var focusPosition = 0

        override fun onClick(v: View?) {
        }

        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition;
                    }
                }
            })
        }

    }

    override fun getItemId(position: Int): Long {
        // IDs equal positions, so inserting or removing a row shifts the ID of every row after it.
        return position.toLong();
    }

    interface HomeListener{
        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

}
