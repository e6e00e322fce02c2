/*
 * Supplies message rows to a RecyclerView and picks one of two layouts per row from each message's
 * type string. getItemViewType maps each entry to a view type, onCreateViewHolder inflates the
 * matching layout and builds a holder, and onBindViewHolder attaches click and focus listeners to
 * that holder. Tapping a row of the default kind navigates to the message details destination. The
 * adapter also keeps the most recently created holder of each kind, which the getters and setters
 * expose.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.MessageResponse

/**
 * @description: 消息主页Item的适配器
 */
class MainMessageAdapter(private  val mNameList: List<MessageResponse>? , mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context
    private var focusPosition = 0


    /**
     * Custom view type ids; both differ from 0, the value the base class returns, so an
     * unrecognized type can never be mistaken for either of them.
     */
    private val DEFAULT = 0x000101


    private val SYSTEM = 0x000102


    private var defaultViewHolder: DefaultViewHolder? = null


    private var runningViewHolder: SystemViewHolder? = null


    init {
        this.mContext = mContext
        // Stable ids come from getItemId, so each row's id is simply its index.
        setHasStableIds(true)
    }

    /**
     * Type "1" maps to DEFAULT and "0" to SYSTEM; any other value, a null entry or a null list
     * falls through to the base class default of 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mNameList?.get(position)?.type == "1") {
            DEFAULT
        } else if (mNameList?.get(position)?.type == "0") {
            SYSTEM
        } else {
            super.getItemViewType(position)
        }
    }

    fun getDefaultViewHolder(): DefaultViewHolder? {
        return defaultViewHolder
    }

    fun setDefaultViewHolder(defaultViewHolder: DefaultViewHolder?) {
        this.defaultViewHolder = defaultViewHolder
    }

    fun getRunningViewHolder(): SystemViewHolder? {
        return runningViewHolder
    }

    fun setRunningViewHolder(runningViewHolder: SystemViewHolder?) {
        this.runningViewHolder = runningViewHolder
    }

    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder" + defaultViewHolder)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each new holder overwrites the matching field, so the fields track the latest holder
        // created rather than any particular row.
        return if (viewType == DEFAULT) {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.m_item_message_default, parent, false)
            defaultViewHolder = DefaultViewHolder(view)
            defaultViewHolder!!
        } else if (viewType == SYSTEM) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.m_item_message_system, parent, false)
            runningViewHolder = SystemViewHolder(view)
            runningViewHolder!!
        } else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.m_item_message_system, parent, false)
            runningViewHolder = SystemViewHolder(view)
            runningViewHolder!!
        }


    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DefaultViewHolder) {
            holder.bind()
        } else if (holder is SystemViewHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    private var listener: HomeListener? =
        null

    public  class DefaultViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {


        private    var focusPosition = 0

        /**
         * Only listeners are attached here; no message fields are written into the row.
         */
        fun bind() {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the row's current place
                // even after the holder has been reused.
                focusPosition = adapterPosition

                // findNavController resolves the controller from the clicked view's hierarchy, so
                // the row must sit inside a navigation host.
                Navigation.findNavController(it)
                    .navigate(R.id.merchant_to_message_details);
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

    class SystemViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private    var focusPosition = 0

        fun bind() {
            itemView.setOnClickListener {
                focusPosition = adapterPosition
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
     * With stable ids on, RecyclerView matches rows by this value; the row at position 5 gets id
     * 5.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface HomeListener {

        fun onTypeClick(position: Int)

        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
