/*
 * Shows a list of message detail entries in a RecyclerView, using one of two row layouts per item.
 * getItemViewType maps each entry's type string to OWN or OTHER. onCreateViewHolder inflates the
 * matching layout into an OwnViewHolder or OtherViewHolder, and onBindViewHolder hands that holder
 * the entry at the position plus the adapter's context. Each holder's bind sets the message text,
 * loads the portrait with Glide, and records its adapter position when the row is clicked or gains
 * focus. Stable IDs are turned on at construction, and each item's ID is its position.
 */
package com.calnovex.paotuan.ui.adapter.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MessageDetailsResponse

class DetailsMessageAdapter(
    private val mNameList: List<MessageDetailsResponse>?,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var focusPosition: Int = 0
    /**
     * These two fields hold only the most recently created holder of each kind, because every
     * onCreateViewHolder call overwrites one of them; they do not refer to every row.
     */
    var ownViewHolder: OwnViewHolder? = null
    var otherViewHolder: OtherViewHolder? = null
    private var listener: HomeListener? = null
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val OWN = 0x101
    private val OTHER = 0x102

    override fun getItemViewType(position: Int): Int {
       return when {
           // Type "1" gives OWN and "0" gives OTHER. Any other string, or a null list or entry,
           // falls through to super, which returns 0, and onCreateViewHolder then uses the
           // other-user layout.
           mNameList?.get(position)?.type == "1" -> {
               OWN
           }
           mNameList?.get(position)?.type == "0" -> {
               OTHER
           }
           else -> super.getItemViewType(position)
       }
    }

    /**
     * Only logs the current ownViewHolder; the list argument is not read.
     */
    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder$ownViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == OWN) {
            ownViewHolder = OwnViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_message_user, parent, false)
            )
            return ownViewHolder as OwnViewHolder
        }else if ( viewType ==OTHER){
            otherViewHolder = OtherViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_message_user_other, parent, false)
            )
            return otherViewHolder as OtherViewHolder
        }
        // Any unknown view type, such as the 0 from the fallback above, gets the same layout and
        // holder as OTHER.
        otherViewHolder = OtherViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_message_user_other, parent, false)
        )
        return otherViewHolder as OtherViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OwnViewHolder) {
            // Only the two holder classes are ever created, so every holder matches one of these
            // branches.
            holder.bind(mNameList?.get(position), mContext)
        } else if (holder is OtherViewHolder) {
            holder.bind(mNameList?.get(position), mContext)
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so RecyclerView never asks for a position from it.
        return mNameList?.size ?: 0
    }


    /**
     * 设置事件监听
     */
    fun setHomeListener(listener: HomeListener?) {
        // Replaces any earlier listener; passing null clears it.
        this.listener = listener
    }

    /**
     * 分类键的点击和焦点事件的监听
     */
    interface HomeListener {
        /**
         * 分类选中
         */
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        /**
         * 分类点击
         */
        fun onTypeClick(position: Int)
    }

    class OwnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition: Int = 0
        private val tvMessageUserIcon: CircleImageView = itemView.findViewById(R.id.tv_message_user_icon)
        private  val tvMessageDetailsContent: TextView = itemView.findViewById(R.id.tv_message_details_content)
        fun bind(
            messageDetailsResponse: MessageDetailsResponse?,
            mContext: Context
        ) {
            // The same drawable is used while loading and on failure, and dontAnimate shows the
            // result without a transition.
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
            // A null entry makes the content null, which leaves the TextView empty.
            tvMessageDetailsContent.text = messageDetailsResponse?.content
            // If the portrait URI is null, Glide shows the error drawable set above.
            Glide.with(mContext)
                .load(messageDetailsResponse?.portraitUri)
                .apply(options)
                .into(tvMessageUserIcon)
            // The listeners are set again on every bind, replacing the ones from the row's
            // previous item. adapterPosition is read when the event fires, so it reflects where
            // the row is now and can be NO_POSITION (-1) after removal.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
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

        /**
         * This override is not registered; itemView uses the anonymous listener set in bind.
         */
        override fun onClick(v: View?) {
        }


    }
    /**
     * Mirrors OwnViewHolder, but looks up the _other view IDs from the other-user layout.
     */
    class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition: Int = 0
        private val tvMessageUserIcon: CircleImageView = itemView.findViewById(R.id.tv_message_user_icon_other)
        private  val tvMessageDetailsContent: TextView = itemView.findViewById(R.id.tv_message_details_content_other)
        fun bind(
            messageDetailsResponse: MessageDetailsResponse?,
            mContext: Context
        ) {
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long)
                .dontAnimate()
            tvMessageDetailsContent.text = messageDetailsResponse?.content
            Glide.with(mContext)
                .load(messageDetailsResponse?.portraitUri)
                .apply(options)
                .into(tvMessageUserIcon)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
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

        override fun onClick(v: View?) {
        }


    }

    /**
     * The ID equals the position, so the item at position 3 gets ID 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    init {
        // setHasStableIds throws once the adapter has observers, so it must run here before the
        // adapter is attached to a RecyclerView.
        setHasStableIds(true)
    }
}
