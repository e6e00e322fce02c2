/*
 * Shows message detail records in a RecyclerView and picks one of two row layouts from each
 * record's type string. getItemViewType maps the type to a view-type code, and onCreateViewHolder
 * inflates the matching layout and keeps the latest holder of each kind in a public field.
 * onBindViewHolder attaches click and focus listeners that store the row's adapter position inside
 * the holder. Item ids are the positions themselves, declared stable in the init block.
 */
package com.calnovex.paotuan.rider.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.MessageDetailsResponse

class DetailsMessageAdapter(private val mNameList: MutableList<MessageDetailsResponse>?,var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes produced by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other and from the base class default of 0.
     */
    private val OWN = 257
    private val OTHER = 258

    private var focusPosition = 0

    private var listener: HomeListener? = null

    /**
     * Each onCreateViewHolder call overwrites these, so with several rows each field points only
     * at the holder created last for that layout.
     */
    var ownViewHolder:OwnViewHolder? = null
    var otherViewHolder:OtherViewHolder? = null

    init {
        // setHasStableIds may only be called while the adapter has no observers, so it runs at
        // construction; getItemId supplies the ids.
        setHasStableIds(true)
    }

    /**
     * Type "1" gives OWN and "0" gives OTHER. A null list or any other type string falls through
     * to the base result 0. The list's get call needs position within its size.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mNameList?.get(position)?.type == "1") {
            OWN
        } else if (mNameList?.get(position)?.type == "0") {
            OTHER
        } else {
            return super.getItemViewType(position)
        }
    }
    /**
     * Logs the current ownViewHolder reference and does nothing else with the list argument.
     */
    fun initHotWordViewHolder(list:MutableList<String>){
        LogUtils.d("---specialViewHolder"+ownViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == OWN) {
            OwnViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r_item_message_user, parent,false)
            ).apply {
                ownViewHolder = this
            }
        } else if (viewType == OTHER) {
            OtherViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r_item_message_user_other, parent,false)
            ).apply {
                otherViewHolder = this
            }
        } else {
            // Example: a record with type "5" gets view type 0, matches neither branch and is
            // inflated here as an OtherViewHolder with the other-party layout.
            OtherViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r_item_message_user_other, parent,false)
            ).apply {
                otherViewHolder = this
            }
        }

    }

    /**
     * Dispatches on the holder's class, not on the position. bind reads no record, so the row
     * shows whatever the inflated layout contains.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OwnViewHolder) {
            (holder as OwnViewHolder).bind()
        } else if (holder is OtherViewHolder) {
            (holder as OtherViewHolder).bind()
        }
    }

    /**
     * A null list counts as empty, so no rows are laid out and getItemViewType is never asked
     * about a position.
     */
    override fun getItemCount() = mNameList?.size ?: 0

    class OwnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition = 0
        /**
         * Runs on every bind, and setting a listener replaces the previous one, so a recycled
         * holder never piles up listeners. adapterPosition is read when the event fires, so it
         * reflects the current row or NO_POSITION (-1) while updates are pending.
         */
        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener{
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus){
                        focusPosition = adapterPosition
                    }
                }
            })
        }

        override fun onClick(v: View?) {
        }

    }
    class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition = 0
        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener{
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus){
                        focusPosition = adapterPosition
                    }
                }
            })
        }

        override fun onClick(v: View?) {
        }

    }
    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    interface HomeListener {

        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)

    }

    /**
     * Example: the record at index 3 has id 3, and after an insertion above it moves it to index 4
     * its id becomes 4, so ids follow positions rather than records.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
