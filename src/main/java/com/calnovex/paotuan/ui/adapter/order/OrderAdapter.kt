/*
 * Shows a list of order records in a RecyclerView and picks one of two row layouts from each
 * record's restaurant_type. getItemViewType chooses the type, onCreateViewHolder inflates the
 * matching holder and keeps the latest one in a public field, and onBindViewHolder fills it.
 * Default rows show a status label, the shop name and image, a horizontal nested list of the first
 * basket group and a summed price. Tapping their shop area or a nested item navigates to another
 * page. Running rows only track their own position on click or focus.
 */
package com.calnovex.paotuan.ui.adapter.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OrderBean

class OrderAdapter(
    private val mNameList: List<OrderBean.RecordsBean>?,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * (1 shl 8) + 1 is 257 and RUNNING is 258. Neither equals the 0 that super.getItemViewType
     * returns, so the fallback type stays distinct from both.
     */
    private val DEFAULT = (1 shl 8) + 1
    private val RUNNING = (1 shl 8) + 2
    private var focusPosition = 0
    private var listener: HomeListener? = null
    var runningViewHolder: RunningViewHolder? = null
    var defaultViewHolder: DefaultViewHolder? = null

    init {
        setHasStableIds(true)
    }

    /**
     * Type 0 maps to DEFAULT and type 2 maps to RUNNING. Any other value, or a null list entry,
     * falls through to the superclass value, which onCreateViewHolder then treats like RUNNING.
     */
    override fun getItemViewType(position: Int): Int {
        if (mNameList != null) {
            val bean = mNameList[position]
            if (bean != null && bean.restaurant_type == 0) {
                return DEFAULT
            }
        }
        if (mNameList != null) {
            val bean = mNameList[position]
            if (bean != null && bean.restaurant_type == 2) {
                return RUNNING
            }
        }
        return super.getItemViewType(position)
    }

    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder$defaultViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == DEFAULT) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_order_list,
                parent, false
            )
            // Only the most recently created holder of each kind is kept in these fields, and each
            // new one replaces the one before.
            defaultViewHolder = DefaultViewHolder(view)
            return defaultViewHolder as DefaultViewHolder
        } else if (viewType == RUNNING) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_order_list_running,
                parent, false
            )
            runningViewHolder = RunningViewHolder(view)
            return runningViewHolder as RunningViewHolder
        }
        // Any view type other than the two constants gets the running layout, which matches the
        // fallback in getItemViewType.
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_order_list_running,
            parent, false
        )
        runningViewHolder = RunningViewHolder(view)
        return runningViewHolder as RunningViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            // Default rows bind the record at this position, while running rows take no data.
            holder.bind((if (mNameList != null) mNameList[position] else null)!!)
        } else if (holder is RunningViewHolder) {
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private val tvOrderStatus: TextView = itemView.findViewById(R.id.tv_order_status)
        private val tvBusinessName: TextView = itemView.findViewById(R.id.tv_business_name)
        private val llGotoDetail: LinearLayout = itemView.findViewById(R.id.ll_goto_detail)
        private val cvBusinessPic: CircleImageView = itemView.findViewById(R.id.cv_business_pic)
        val rvGroup: RecyclerView = itemView.findViewById(R.id.rv_group)
        private val tvGroupTotal: TextView = itemView.findViewById(R.id.tv_group_total)
        private val tvOrderPriceMulti: TextView = itemView.findViewById(R.id.tv_order_price_multi)

        private var groupAdapter: GroupAdapter? = null
        var focusPosition = 0
        /**
         * Rebuilds the whole row on every bind, including a new GroupAdapter and layout manager
         * for the nested list, so only the views carry over from a recycled binding. Status codes
         * not listed below leave the status text as it was.
         */
        fun bind(recordsBean: OrderBean.RecordsBean) {

            when (recordsBean.status_code) {
                0 -> {
                    tvOrderStatus.text = "待支付"
                }
                10 -> {
                    tvOrderStatus.text = "已支付"
                }
                11 -> {
                    tvOrderStatus.text = "商家接单"
                }
                21 -> {
                    tvOrderStatus.text = "骑手接单"
                }
                22 -> {
                    tvOrderStatus.text = "骑手已到店"
                }
                23 -> {
                    tvOrderStatus.text = "骑手已取货"
                }
                24 -> {
                    tvOrderStatus.text = "骑手已送达"
                }
                30 -> {
                    tvOrderStatus.text = "取消中"
                }
                31 -> {
                    tvOrderStatus.text = "取消成功"
                }
                32 -> {
                    tvOrderStatus.text = "取消失败"
                }
                33 -> {
                    tvOrderStatus.text = "已退款"
                }
                40 -> {
                    tvOrderStatus.text = "已完成"
                }
            }
            // Only the first group of the basket is shown. If the basket, its groups or the first
            // group are missing, group is null, the nested adapter is set to null and the count
            // reads 0.
            val group = recordsBean.basket?.group?.getOrNull(0)
            groupAdapter = group?.let { GroupAdapter(it, mContext) }
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rvGroup.layoutManager = layoutManager
            rvGroup.itemAnimator = null
            rvGroup.adapter = groupAdapter
            // The count is the number of entries in the group, not the sum of their quantities.
            tvGroupTotal.text = String.format("共%s件", group?.size ?: 0)
            tvBusinessName.text = (recordsBean.restaurant_name)
            llGotoDetail.setOnClickListener {
                val mBundle = Bundle()
                // The shop id and name reach the destination fragment in the bundle under these
                // keys.
                mBundle.putInt("shopId", recordsBean.restaurant_id!!.toInt())
                mBundle.putString("shopName", recordsBean.restaurant_name)
                Navigation.findNavController(it).navigate(R.id.businessNestedFragment, mBundle)
            }
            val options =
                RequestOptions().placeholder(R.mipmap.icon_default_long).error(R.mipmap.icon_default_long)
                    .dontAnimate()
            Glide.with(mContext).load(recordsBean.restaurant_image_url)
                .apply(options)
                .into(cvBusinessPic)


            // Each entry adds price times quantity divided by 100. For example, price 1250 with
            // quantity 2 adds 25.0. An empty or null group leaves the total at 0.0.
            var price = 0.0
            for (sku in group.orEmpty()) {
                price += sku.price * sku.quantity / 100.0
            }
            tvOrderPriceMulti.text = String.format("¥%s", price)
            // This focusPosition is the holder's own field, which shadows the adapter's field of
            // the same name.
            itemView.setOnClickListener { focusPosition = adapterPosition}
            rvGroup.setOnClickListener {  }
            groupAdapter?.setListener(object : GroupAdapter.Listener {
                override fun onTypeClick(position: Int) {
                    val mBundle = Bundle()
                    mBundle.putString("orderId", recordsBean.id)
                    // Any item tap in the nested list opens the completed-order page when
                    // status_code is 40 and the progress page otherwise, passing the order id. The
                    // nav controller is looked up from rvGroup.
                    Navigation.findNavController(rvGroup).navigate(if (recordsBean.status_code == 40) R.id.businessOrderCompleteFragment else R.id.orderProgressFragment, mBundle)
                }

                override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
            })


            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition=adapterPosition
                }
            }
        }

        override fun onClick(v: View) {}
    }

    /**
     * This is not an inner class, so it cannot reach the adapter's list or context. bind only
     * wires click and focus listeners to its private position field.
     */
    class RunningViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var focusPosition = 0
        fun bind() {
            itemView.setOnClickListener { focusPosition=adapterPosition }
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusPosition=adapterPosition
                }
            }
        }

        override fun onClick(v: View) {}

    }



    fun setHomeListener(listener: HomeListener?) {
        this@OrderAdapter.listener = listener
    }

    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    /**
     * Because stable ids are on, each row's id equals its position: the row at 3 has id 3. Ids
     * therefore follow positions rather than records.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
