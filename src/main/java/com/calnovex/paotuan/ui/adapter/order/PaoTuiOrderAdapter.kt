/*
 * Shows a list of errand orders as rows of item_order_list_running, and opens an order detail
 * screen when a row is tapped. Every position has the same view type, so onCreateViewHolder always
 * inflates a RunningViewHolder and also stores it in runningViewHolder. onBindViewHolder hands the
 * PaoTuiBean at that position to bind. bind fills in a service label from type, a status label
 * from orderStatus, the content, the price and an optional cover image. Stable ids are turned on
 * in init, and each row's id is its position.
 */
package com.calnovex.paotuan.ui.adapter.order

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.PaoTuiBean

/**
 * mContext must stay valid while rows bind, because Glide uses it for every row that has images.
 */
class PaoTuiOrderAdapter(
    private val mNameList: List<PaoTuiBean>,
    var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    /**
     * Returned for every position, so RecyclerView only ever creates RunningViewHolder and can
     * recycle any row into any position.
     */
    private val RUNNING = 258


    /**
     * RecyclerView throws IllegalStateException if setHasStableIds is called after observers are
     * registered, so doing it in init settles it before the adapter is attached.
     */
    init {
        setHasStableIds(true)
    }
    override fun getItemViewType(position: Int): Int {
        return RUNNING
    }
    private var focusPosition = 0
    private var listener: HomeListener? = null
    /**
     * Overwritten on each inflation, so it refers only to the holder created last, not to any
     * particular order.
     */
    var runningViewHolder: RunningViewHolder? = null

    interface HomeListener {
        /***
         * 点击某个类型
         *
         * @param position
         */
        fun onTypeClick(position: Int)


        /***
         * 某个Item可以获得焦点
         *
         * @param position
         */
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        runningViewHolder = RunningViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_list_running, parent, false))
        return runningViewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only RunningViewHolder has a branch; a holder of any other type would be left unbound.
        when (holder) {
            is RunningViewHolder -> holder.bind(mNameList[position])
        }

    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class RunningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var tvBusinessName: TextView
        private var imageCover: ImageView
        private var tvOrderContent: TextView
        private var tvOrderPrice: TextView
        private var tvOrderStatusContent: TextView
        /**
         * Inside this inner class the name resolves to this field, not the adapter's, so the click
         * and focus handlers in bind update a per-row value.
         */
        var focusPosition = 0


        fun bind(paoTuiBean: PaoTuiBean) {

            // Only types 1, 2 and 3 set a label; any other value leaves the text as it was, which
            // on a recycled holder is the previous row's label.
            if(paoTuiBean.type==1){
                tvBusinessName.text = "跑腿代购"
            } else if (paoTuiBean.type==2){
                tvBusinessName.text = "万能小哥"
            } else if (paoTuiBean.type==3){
                tvBusinessName.text = "代取送件"
            }

            // Codes 0, 10, 11, 21 to 24, 30 to 33 and 40 each set a fixed label; any other code
            // leaves the previously shown status in place, as with type.
            when (paoTuiBean.orderStatus) {
                0 -> {
                    tvOrderStatusContent.text = "待支付"
                }

                40 -> {
                    tvOrderStatusContent.text = "已完成"
                }
                10 -> {
                    tvOrderStatusContent.text = "已支付"
                }
                11 -> {
                    tvOrderStatusContent.text = "商家接单"
                }
                21 -> {
                    tvOrderStatusContent.text = "骑手接单"
                }
                22 -> {
                    tvOrderStatusContent.text = "骑手已到店"
                }
                23 -> {
                    tvOrderStatusContent.text = "骑手已取货"
                }
                24 -> {
                    tvOrderStatusContent.text = "骑手已送达"
                }
                30 -> {
                    tvOrderStatusContent.text = "取消中"
                }
                31 -> {
                    tvOrderStatusContent.text = "取消成功"
                }
                32 -> {
                    tvOrderStatusContent.text = "取消失败"
                }
                33 -> {
                    tvOrderStatusContent.text = "已退款"

                }
            }

            tvOrderContent.text =  paoTuiBean.content
            // The fee is converted to Double before formatting, so 12 shows "¥12.0"; a null
            // totalFee makes the argument null and shows "¥null".
            tvOrderPrice.text = String.format("¥%s", paoTuiBean.totalFee?.toDouble())
            // TextUtils.isEmpty treats null and "" alike. Visibility is set in both branches so a
            // recycled row does not keep the previous row's state.
            if (TextUtils.isEmpty(paoTuiBean.images)) {
                imageCover.visibility = View.GONE
            } else {
                imageCover.visibility = View.VISIBLE
                val options = RequestOptions()
                    .placeholder(R.mipmap.icon_default_long)
                    .error(R.mipmap.icon_default_long)
                    .dontAnimate()
                Glide.with(mContext)
                    .load(paoTuiBean.images)
                    .apply(options)
                    .into(imageCover)
            }
            // The listener is replaced on every bind and captures the current bean. A tap puts its
            // orderId under key "orderId" and navigates to almightyBrotherOrderDetailFragment.
            // findNavController walks up from the row view and throws IllegalStateException if no
            // NavController is found.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    focusPosition = adapterPosition
                    val bundle = Bundle()
                    bundle.putString("orderId", paoTuiBean.orderId)
                    Navigation.findNavController(view)
                        .navigate(R.id.almightyBrotherOrderDetailFragment,bundle)

                }
            })
            //item获得焦点的回调
            itemView.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View, hasFocus: Boolean) {
                        if (hasFocus) {
                            focusPosition = adapterPosition
                        }
                    }
                }
        }

        override fun onClick(v: View) {
        }

        /**
         * Views are found once per holder, so rebinding a recycled row reuses them.
         */
        init {
            tvBusinessName = itemView.findViewById(R.id.tv_business_name)
            tvOrderContent = itemView.findViewById(R.id.tv_order_content)
            imageCover = itemView.findViewById(R.id.image_cover)
            tvOrderPrice = itemView.findViewById(R.id.tv_order_price)
            tvOrderStatusContent = itemView.findViewById(R.id.tv_order_status_content)


        }
    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }
    /**
     * The id is the position itself, so position 3 reports id 3 whichever order sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
