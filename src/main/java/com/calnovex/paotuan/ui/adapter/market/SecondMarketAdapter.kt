/*
 * Shows market goods as cards, each with its first image, seller name and avatar, content text and
 * price. Every row uses one layout and is bound through DefaultViewHolder. Clicking a card
 * navigates with the main_to_market_details action and passes the whole MarketGoodBean as a
 * Parcelable under "marketGoodBean". Item ids are stable and equal to the row position.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessGoodRightResponse
import com.calnovex.paotuan.bean.MarketGoodBean

class SecondMarketAdapter(private val mNameList: List<MarketGoodBean>,val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: HomeListener? = null
    private var focusPosition = 0
    /**
     * Overwritten in every onCreateViewHolder call, so it refers only to the most recently created
     * holder and not to any particular row.
     */
    var defaultViewHolder: DefaultViewHolder? = null
    var runningViewHolder: RunningViewHolder? = null

    fun initHotWordViewHolder(list : List<String>){
        LogUtils.d("---specialViewHolder"+defaultViewHolder)
    }


    init {
        // Stable ids must be enabled before the adapter is attached. Because getItemId returns the
        // position, an item's id changes when rows before it are inserted or removed.
        setHasStableIds(true)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_second_market, parent, false)
            defaultViewHolder = DefaultViewHolder(view)
            return defaultViewHolder!!

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check only passes for DefaultViewHolder, the one type onCreateViewHolder
        // produces.
        if (holder is DefaultViewHolder) holder.bind(position, mNameList!![position])
    }

    override fun getItemCount(): Int {
        return mNameList!!.size
    }

    fun setHomeListener(l: HomeListener?) {
        this.listener = l
    }

    /**
     * Row 3 gets id 3L, whatever item currently sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val imMarketGoodsPic: ImageView = itemView.findViewById(R.id.im_market_goods_pic)
        private val tvMarketGoodsTitle: TextView = itemView.findViewById(R.id.tv_market_goods_title)
        private val tvMarketGoodsPrice: TextView = itemView.findViewById(R.id.tv_market_goods_price)
        private val tv_show_name: TextView = itemView.findViewById(R.id.tv_show_name)
        private val cv_market_user_icon: CircleImageView = itemView.findViewById(R.id.cv_market_user_icon)
        /**
         * Captured once at holder creation, before any bind changes it, so later binds can restore
         * the layout's original height.
         */
        private val defaultPicHeight = imMarketGoodsPic.layoutParams.height
        var focusPosition = 0

        override fun onClick(view: View) {

        }

        fun bind(position: Int, marketGoodBean: MarketGoodBean) {
            // Row 0 gets a fixed 430-pixel image height and every other row gets defaultPicHeight
            // back. The reset is needed because holders are recycled: a holder that showed row 0
            // and is reused for row 5 would otherwise keep the 430 height. The cast throws
            // ClassCastException unless the image's parent is a RelativeLayout.
            if (position==0){
                var layoutParams  = imMarketGoodsPic.layoutParams as  RelativeLayout.LayoutParams
                    layoutParams.height =430
                    imMarketGoodsPic.layoutParams=layoutParams
            } else {
                val layoutParams = imMarketGoodsPic.layoutParams
                layoutParams.height = defaultPicHeight
                imMarketGoodsPic.layoutParams = layoutParams
            }
            // images is a comma-separated list and only the first entry is loaded, so
            // "a.jpg,b.jpg" loads "a.jpg". An empty string splits to [""], so get(0) does not fail
            // on it. A null images field throws NullPointerException.
            var arrays= marketGoodBean.images!!.split(",")
                Glide.with(mContext)
                    .load(arrays.get(0))
                    .apply(
                        RequestOptions()
                            .placeholder(R.mipmap.icon_default_long)
                            .error(R.mipmap.ic_launcher)
                            .dontAnimate())
                    .into(imMarketGoodsPic)
            tv_show_name.setText(marketGoodBean.user_name)
            Glide.with(mContext)
                .load(marketGoodBean.user_image)
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.icon_default_long)
                        .error(R.mipmap.ic_launcher)
                        .dontAnimate())
                .into(cv_market_user_icon)
            tvMarketGoodsTitle.setText(marketGoodBean.content)
            // A null or empty price shows "¥0". Otherwise the text is shown as-is, so "25.5"
            // becomes "¥25.5".
            if (TextUtils.isEmpty(marketGoodBean.price)) {
                tvMarketGoodsPrice.text = String.format("¥%s", 0)
            } else {
                tvMarketGoodsPrice.text = String.format("¥%s", marketGoodBean.price)
            }
            // A new listener is set on each bind, so it captures this bind's marketGoodBean. A
            // recycled holder therefore navigates with its current row's item.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Inside this inner class, the name resolves to the holder's own focusPosition
                    // field and not the adapter's.
                    focusPosition = adapterPosition
                    val bundle = Bundle().apply {
                        putParcelable("marketGoodBean",marketGoodBean)
                    }
                    // findNavController looks up the NavController from the view hierarchy and
                    // throws IllegalStateException if the card is not inside a navigation host.
                    Navigation.findNavController(v).navigate(R.id.main_to_market_details,bundle)
                }
            })
            itemView.setOnFocusChangeListener { view, b ->
                if (b) {
                    focusPosition = adapterPosition
                }
            }
        }
    }


    /**
     * Declared as a nested class rather than an inner one, so it cannot reach the adapter's
     * fields. Its listeners only record adapterPosition in its own private focusPosition.
     */
    class RunningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var focusPosition = 0

        override fun onClick(view: View) {

        }

        fun bind(bean: BusinessGoodRightResponse) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    focusPosition = adapterPosition
                }
            })
            itemView.setOnFocusChangeListener { view, b ->
                if (b) {
                    focusPosition = adapterPosition
                }
            }

        }
    }

    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

}
