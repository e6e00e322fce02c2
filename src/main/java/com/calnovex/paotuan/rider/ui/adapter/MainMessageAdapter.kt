/*
 * Lists message summaries in a RecyclerView with two row layouts chosen from each record's type
 * string. "1" gives the default row, and "0" or any other value gives the system row.
 * onCreateViewHolder inflates the layout for the view type and remembers the latest holder of each
 * kind, and onBindViewHolder attaches listeners that record the adapter position. Clicking a
 * default row also navigates to the message details destination through the Navigation component,
 * while system rows only record the position.
 */
package com.calnovex.paotuan.rider.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.bean.MessageResponse

class MainMessageAdapter(private val mNameList: MutableList<MessageResponse>?,var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct from each other and from the base class default 0.
     */
    private val DEFAULT = 257
    private val SYSTEM = 258

    private var focusPosition = 0

    private var listener: HomeListener? = null

    /**
     * Overwritten on every onCreateViewHolder call. runningViewHolder holds the most recent
     * SystemViewHolder, and defaultViewHolder the most recent DefaultViewHolder.
     */
    var defaultViewHolder:DefaultViewHolder? = null
    var runningViewHolder:SystemViewHolder? = null

    init {
        // Must run before an observer is registered, since setHasStableIds cannot change
        // afterwards; ids come from getItemId.
        setHasStableIds(true)
    }

    /**
     * Example: type "1" yields DEFAULT (257), "0" yields SYSTEM (258), and "7" or a null list
     * yields the base value 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mNameList?.get(position)?.type == "1") {
           DEFAULT
       } else if (mNameList?.get(position)?.type == "0") {
            SYSTEM
       } else {
            return super.getItemViewType(position)
        }
    }
    /**
     * Only writes the current defaultViewHolder reference to the log; the list parameter is not
     * read.
     */
    fun initHotWordViewHolder(list:MutableList<String>){
        LogUtils.d("---specialViewHolder"+defaultViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DEFAULT) {
            DefaultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r_item_message_default, parent,false)
            ).apply {
                defaultViewHolder = this
            }
        } else if (viewType == SYSTEM) {
            SystemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r_item_message_system, parent,false)
            ).apply {
                runningViewHolder = this
            }
        } else {
            // View type 0 and any other unknown code land here, so unrecognised message types are
            // shown with the system layout.
            SystemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r_item_message_system, parent,false)
            ).apply {
                runningViewHolder = this
            }
        }

    }

    /**
     * Chooses the bind call by holder class; bind takes no record, so nothing from mNameList is
     * copied into the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            (holder as DefaultViewHolder).bind()
        } else if (holder is SystemViewHolder) {
            (holder as SystemViewHolder).bind()
        }
    }

    /**
     * Null list yields zero rows.
     */
    override fun getItemCount() = mNameList?.size ?: 0

    class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition = 0
        /**
         * Called on each bind, and each set call replaces the listener attached by the previous
         * bind of this recycled holder.
         */
        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    focusPosition = adapterPosition
                    // Looks up the NavController from the clicked view's hierarchy and follows the
                    // rider_to_message_details action without arguments, so the destination
                    // receives no message data from this call.
                    Navigation.findNavController(view!!).navigate(R.id.rider_to_message_details)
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
    class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var focusPosition = 0

        /**
         * Same listener setup as DefaultViewHolder without navigation, so a click on a system row
         * only stores its current adapter position.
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
    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    interface HomeListener {

        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)

    }

    /**
     * The id is just the index, so the same record gets a new id whenever its position shifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
