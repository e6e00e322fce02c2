/*
 * Shows the user's published market goods as one item_me_publish_list row per MarketGoodBean, with
 * the name, a ￥ price, a cover image and a delete button. Each bind fills the views, loads the
 * first comma-separated image through Glide, and installs click and focus handlers. A delete tap
 * that passes a one-second debounce records the row position and reports it through
 * HomeListener.onTypeClick, but only once setHomeListener has supplied a listener. Row taps and
 * focus changes only record the position inside the holder.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.ext.getLastClickTime
import com.calnovex.baselibs.ext.setLastClickTime
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketGoodBean

class MePublishAdapter(private val mNameList: List<MarketGoodBean>, var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: HomeListener? = null
    /**
     * Points only at the most recently created holder, because each onCreateViewHolder call
     * overwrites it.
     */
    var defaultViewHolder: DefaultViewHolder? = null

    init {
        // Stable ids come from getItemId, which returns the position itself, so row 3 has id 3
        // until items shift.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_me_publish_list, parent, false)
        defaultViewHolder = DefaultViewHolder(inflate)
        return defaultViewHolder as RecyclerView.ViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            val dataBean = mNameList[position]
            holder.bind(dataBean)
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    /**
     * 用于记录当前选中到的position
     */
    private var focusPosition = 0

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    inner class DefaultViewHolder constructor(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        /**
         * The holder's own copy, which shadows the adapter's focusPosition; the handlers below
         * write only this one.
         */
        private var focusPosition = 0
        private var tvName: TextView
        private var imCover: ImageView
        private var tvPublishGoodPrice: TextView
        private var buttonPublishDelete: Button

        init {
            tvName = view.findViewById(R.id.tv_name)
            tvPublishGoodPrice = view.findViewById(R.id.tv_publish_good_price)
            imCover = view.findViewById(R.id.im_cover)
            buttonPublishDelete = view.findViewById(R.id.button_publish_delete)
        }

        override fun onClick(v: View) {
        }


        fun bind(bean: MarketGoodBean) {
            tvName.text = bean.content
            // %s turns the price into text as it is, so a price of 12.5 shows as ￥12.5.
            tvPublishGoodPrice.text = String.format("￥%s", bean.price)
            bean.images
            // Images arrive as one comma-separated string; for example "a.jpg,b.jpg" splits into
            // two URLs, and only a.jpg is shown as the cover.
            val _imagesList =bean.images?.split(",")
            //创建请求选项对象
            val options: RequestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.icon_default_long).dontAnimate()
            // Placeholder and error both use icon_default_long, so a cover that fails to load
            // looks the same as one still loading.
            Glide.with(mContext).load(_imagesList?.get(0)).apply(options).into(imCover)
            buttonPublishDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    // Debounce: if the last click was at 5000 ms, a tap at 5600 gives 600 and is
                    // ignored, while a tap at 6200 gives 1200 and is accepted and recorded; a
                    // Checkable view skips the time check.
                    if (((currentTime - getLastClickTime(buttonPublishDelete)) > 1000
                                || buttonPublishDelete is Checkable)
                    ) {
                        //记录控件的点击时间
                        setLastClickTime(buttonPublishDelete, currentTime)
                        // adapterPosition is read at tap time so the reported index matches the
                        // row's current place; it can be RecyclerView.NO_POSITION while the row is
                        // being removed.
                        focusPosition = adapterPosition
                        if (listener != null) {
                            listener!!.onTypeClick(focusPosition)
                        }
                    }
                }

            })
            // Row taps and focus changes only update the holder's position and notify no listener.
            itemView.setOnClickListener {
                focusPosition = adapterPosition
            }

            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }
}
