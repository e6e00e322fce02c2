/*
 * Lists merchant orders in a RecyclerView, choosing one of four row layouts from each record's
 * status_code and binding it through one of three inner holder classes. onCreateViewHolder
 * inflates the layout for the view type that getItemViewType returns, and onBindViewHolder
 * dispatches on the holder's class to its bind. Each bind fills in the address, the order time and
 * id, a nested list of the first basket group's goods and a summed total. It also starts an
 * address lookup through MerchantRetrofit and writes name and phone only if the row still shows
 * the same record. Row and button taps go to the Listener set through setListener, along with the
 * holder's current adapter position.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.ext.ss
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.OrderBean
import com.calnovex.paotuan.merchant.bean.OrderBean.RecordsBean
import com.calnovex.paotuan.merchant.http.MerchantRetrofit

/**
 * The record list is kept as passed in, and mContext is only used to build each row's nested goods
 * list and its layout manager.
 */
class MerChantOrderAdapter(private val mNameList: List<OrderBean.RecordsBean>, var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var focusPosition = 0
    /**
     * View-type codes returned by getItemViewType; they only need to differ from each other and
     * from 0, which the fallback branch returns.
     */
    private val DEFAULT = 257
    private val DELIVERY = 258
    private val REMINDER = 259
    private val REFUND = 260
    /**
     * Each field holds the most recently created holder of its kind and is overwritten on every
     * onCreateViewHolder call; REMINDER rows and the fallback also land in deliveryViewHolder.
     */
    var defaultViewHolder: DefaultViewHolder? = null
    var deliveryViewHolder: DeliveryViewHolder? = null
    var refundViewHolder:RefundViewHolder?=null
    /**
     * Receives row and button events; it is null until setListener is called, and every call site
     * uses ?., so taps are ignored while it is unset.
     */
    internal var listener: Listener? = null

    /**
     * Checks status_code in the order 10, 11, 12, 30; for example, status 22 matches none and
     * returns the base adapter's 0, which onCreateViewHolder sends to the delivery layout.
     */
    override fun getItemViewType(position: Int): Int {

        val bean = mNameList?.get(position)
        if (mNameList != null) {
            if (null != bean) {
                if (bean.status_code == 10) {
                    return DEFAULT
                }
            }
        }
        if (mNameList != null) {
            if (null != bean) {
                if (bean.status_code == 11) {
                    return DELIVERY
                }
            }
        }
        if (mNameList != null) {
            if (null != bean) {
                if (bean.status_code == 12) {
                    return REMINDER
                }
            }
        }
        if (mNameList != null) {
            if (null != bean) {
                if (bean.status_code == 30) {
                    return REFUND
                }
            }
        }
        return super.getItemViewType(position)

    }

    /**
     * Only logs the most recently created default holder.
     */
    fun initHotWordViewHolder(list: List<String>) {
        LogUtils.d("---specialViewHolder" + defaultViewHolder)

    }

    /**
     * Each type gets its own layout, but REMINDER and any unmatched type share DeliveryViewHolder,
     * so those layouts must contain the tv_delivery_* ids, ll_delivery_bar and tv_order_status
     * that it looks up.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        if (viewType == DEFAULT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_order_manager, parent, false)
            defaultViewHolder = DefaultViewHolder(view)
            return defaultViewHolder!!

        }
        if (viewType == DELIVERY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_order_manager_delivery, parent, false)
            deliveryViewHolder = DeliveryViewHolder(view)
            return deliveryViewHolder as DeliveryViewHolder
        }
        if (viewType == REMINDER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_order_manager_reminder, parent, false)
            deliveryViewHolder = DeliveryViewHolder(view)
            return deliveryViewHolder as DeliveryViewHolder
        }
        if (viewType == REFUND) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_item_order_manager_refund, parent, false)
           refundViewHolder = RefundViewHolder(view)
            return refundViewHolder as RefundViewHolder
        }
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.m_item_order_manager_delivery, parent, false)
        deliveryViewHolder = DeliveryViewHolder(view)
        return deliveryViewHolder as DeliveryViewHolder


    }

    /**
     * Dispatches on the holder's class rather than the view type, so REMINDER rows and fallback
     * rows run DeliveryViewHolder.bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            holder.bind(mNameList[position])
        } else if (holder is DeliveryViewHolder) {
            holder.bind(mNameList[position])
        } else if (holder is RefundViewHolder){
            holder.bind(mNameList[position])
        }
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Row for status 10, with confirm and cancel buttons that report to onUpdateStatus and
     * onTypeCancel.
     */
    inner class DefaultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Set to the holder's adapter position whenever the row gains focus.
         */
        internal var focusPosition = 0
        internal val tvNamePhone: TextView = itemView.findViewById(R.id.tv_name_phone)
        private val tvAddressDetail: TextView = itemView.findViewById(R.id.tv_address_detail)
        private val rvMerchantGoodList: RecyclerView = itemView.findViewById(R.id.rv_merchant_good_list)
        private val tvOrderTimeAndNum: TextView = itemView.findViewById(R.id.tv_order_time_and_num)
        private val tvOrderTotalPrice: TextView = itemView.findViewById(R.id.tv_order_total_price)
        private val buttonConfirm: Button = itemView.findViewById(R.id.button_confirm)
        private val buttonCancel: Button = itemView.findViewById(R.id.button_cancel)

        @SuppressLint("SetTextI18n")
        fun bind(recordsBean: RecordsBean) {
            tvAddressDetail.text = String.format("%s", recordsBean.address)
            // Precondition: basket and group must be non-null and group non-empty, or this throws;
            // only the first group is shown and summed.
            val itemList = recordsBean.basket?.group?.get(0)!!
            val adapter = OrderGoodItemAdapter(itemList, mContext)
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.VERTICAL
            rvMerchantGoodList.layoutManager = manager
            rvMerchantGoodList.itemAnimator = null
            rvMerchantGoodList.adapter = adapter
            tvOrderTimeAndNum.text = String.format("下单时间:%s | 订单号%s", recordsBean.formatted_create_at, recordsBean.id)
            //一个商家订单金额 合计
            var i = 0
            // The total is the sum over the first group of (price + packing_fee) * quantity; items
            // (12, 1, ×2) and (5, 0, ×1) give 26 + 5 = 31, shown as ¥31.
            for (bean in recordsBean.basket?.group?.get(0)!!) {
                i += (bean.price + bean.packing_fee) * bean.quantity
            }
            tvOrderTotalPrice.text = String.format("¥%s", i)
            // adapterPosition is read when the click happens, not at bind time, so the callback
            // gets the row's current position after inserts or removals.
            buttonConfirm.setOnClickListener {
                listener?.onUpdateStatus(
                    adapterPosition,
                    recordsBean
                )
            }
            buttonCancel.setOnClickListener { listener?.onTypeCancel(adapterPosition, recordsBean) }
            itemView.setOnClickListener { listener?.onTypeClick(adapterPosition) }
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            // The tag marks which record this row shows; a recycled row can be rebound to a new
            // record before an earlier lookup returns, and the identity check in the callback then
            // drops that stale response.
            tvNamePhone.tag = recordsBean
            // address_id must be non-null here or this throws; if getAddressesById returns null,
            // no lookup runs.
            MerchantRetrofit.service.getAddressesById(recordsBean.address_id!!)
                ?.ss(null, null, onSuccess = {
                    if (tvNamePhone.tag === recordsBean) {
                        tvNamePhone.text =
                            String.format("%s %s", it.data?.name, it.data?.phone)
                    }
                })
        }

        override fun onClick(v: View?) {
        }

    }

    /**
     * Row for status 11, 12 and any status that getItemViewType does not match; it shows a status
     * label and has no action buttons.
     */
    inner class DeliveryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var focusPosition = 0
        internal val tvNamePhone: TextView = itemView.findViewById(R.id.tv_delivery_name_phone)
        private val tvAddressDetail: TextView = itemView.findViewById(R.id.tv_delivery_address_detail)
        private val rvMerchantGoodList: RecyclerView = itemView.findViewById(R.id.rv_delivery_merchant_good_list)
        private val tvOrderTimeAndNum: TextView = itemView.findViewById(R.id.tv_delivery_order_time_and_num)
        private val tvOrderTotalPrice: TextView = itemView.findViewById(R.id.tv_delivery_order_total_price)

        private val llDeliveryBar: LinearLayout = itemView.findViewById(R.id.ll_delivery_bar)
        private val tvOrderStatus: TextView = itemView.findViewById(R.id.tv_order_status)


        @SuppressLint("SetTextI18n")
        fun bind(recordsBean: RecordsBean) {
            // The delivery bar is hidden for any status other than 10.
            if (recordsBean.status_code != 10) {
                llDeliveryBar.visibility = View.GONE
            }
            // Maps each known status_code to its label; a code not listed here leaves the label as
            // it was.
            when (recordsBean.status_code){
                10 -> tvOrderStatus.text = "待接单"

                11 -> tvOrderStatus.text = "已接单"

                21 -> tvOrderStatus.text = "骑手已接单"

                22 -> tvOrderStatus.text = "骑手已到店"

                23 -> tvOrderStatus.text = "骑手已取货"

                24 -> tvOrderStatus.text = "骑手已送达"

                40 -> tvOrderStatus.text = "已完成"

                30 -> tvOrderStatus.text = "申请取消"

                31 -> tvOrderStatus.text = "取消成功"

                32 -> tvOrderStatus.text = "取消失败"

                33 -> tvOrderStatus.text = "已退款"



            }
            tvAddressDetail.text = String.format("%s", recordsBean.address)
            // Same first-group precondition as DefaultViewHolder.bind; the total below is summed
            // the same way.
            val itemList = recordsBean.basket?.group?.get(0)!!
            val adapter = OrderGoodItemAdapter(itemList, mContext)
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.VERTICAL
            rvMerchantGoodList.layoutManager = manager
            rvMerchantGoodList.itemAnimator = null
            rvMerchantGoodList.adapter = adapter
            tvOrderTimeAndNum.text = String.format("下单时间:%s | 订单号%s", recordsBean.formatted_create_at, recordsBean.id)
            //一个商家订单金额 合计
            var i = 0
            for (bean in recordsBean.basket?.group?.get(0)!!) {
                i += (bean.price + bean.packing_fee) * bean.quantity
            }
            tvOrderTotalPrice.text = String.format("¥%s", i)
            itemView.setOnClickListener { listener?.onTypeClick(adapterPosition) }
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            // Same tag-and-identity guard against stale address responses as in the default row.
            tvNamePhone.tag = recordsBean
            MerchantRetrofit.service.getAddressesById(recordsBean.address_id!!)
                ?.ss(null, null, onSuccess = {
                    if (tvNamePhone.tag === recordsBean) {
                        tvNamePhone.text =
                            String.format("%s %s", it.data?.name, it.data?.phone)
                    }
                })
itemView.setOnClickListener { listener?.onTypeClick(adapterPosition) }
itemView.onFocusChangeListener =
    View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
        if (hasFocus) {
            focusPosition = adapterPosition
        }
    }
        }

        override fun onClick(v: View?) {
        }

    }
    /**
     * Row for status 30; confirm goes to onTypeConfirm rather than onUpdateStatus, and cancel goes
     * to onTypeCancel.
     */
    inner class RefundViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var focusPosition = 0
        internal val tvNamePhone: TextView = itemView.findViewById(R.id.tv_refund_name_phone)
        private val tvAddressDetail: TextView = itemView.findViewById(R.id.tv_refund_address_detail)
        private val rvMerchantGoodList: RecyclerView = itemView.findViewById(R.id.rv_refund_merchant_good_list)
        private val tvOrderTimeAndNum: TextView = itemView.findViewById(R.id.tv_refund_order_time_and_num)
        private val tvOrderTotalPrice: TextView = itemView.findViewById(R.id.tv_refund_order_total_price)

        private val buttonConfirm: Button = itemView.findViewById(R.id.button_confirm)
        private val buttonCancel: Button = itemView.findViewById(R.id.button_cancel)

        @SuppressLint("SetTextI18n")
        fun bind(recordsBean: RecordsBean) {
            tvAddressDetail.text = String.format("%s", recordsBean.address)
            // Same first-group precondition as in the other holders.
            val itemList = recordsBean.basket?.group?.get(0)!!
            val adapter = OrderGoodItemAdapter(itemList, mContext)
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.VERTICAL
            rvMerchantGoodList.layoutManager = manager
            rvMerchantGoodList.itemAnimator = null
            rvMerchantGoodList.adapter = adapter
            tvOrderTimeAndNum.text = String.format("下单时间:%s | 订单号%s", recordsBean.formatted_create_at, recordsBean.id)
            //一个商家订单金额 合计
            var i = 0
            // Same per-item sum; a group with one item priced 8, fee 2 and quantity 3 totals 30.
            for (bean in recordsBean.basket?.group?.get(0)!!) {
                i += (bean.price + bean.packing_fee) * bean.quantity
            }
            tvOrderTotalPrice.text = String.format("¥%s", i)


            itemView.setOnClickListener { listener?.onTypeClick(adapterPosition) }
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            buttonConfirm.setOnClickListener {
                listener?.onTypeConfirm(
                    adapterPosition,
                    recordsBean
                )
            }
            buttonCancel.setOnClickListener { listener?.onTypeCancel(adapterPosition, recordsBean) }


            // Tags the row with its record so the lookup callback below can drop a response meant
            // for an earlier binding.
            tvNamePhone.tag = recordsBean
            MerchantRetrofit.service.getAddressesById(recordsBean.address_id!!)
                ?.ss(null, null, onSuccess = {
                    if (tvNamePhone.tag === recordsBean) {
                        tvNamePhone.text =
                            String.format("%s %s", it.data?.name, it.data?.phone)
                    }
                })
            itemView.setOnClickListener { listener?.onTypeClick(adapterPosition) }
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }

        }

        override fun onClick(v: View?) {
        }

    }
    /**
     * onTypeClick fires for any row tap, onUpdateStatus from the status-10 confirm button,
     * onTypeConfirm from the refund confirm button and onTypeCancel from either cancel button;
     * position is read at click time and can be RecyclerView.NO_POSITION while a row is being
     * removed.
     */
    interface Listener {
        fun onTypeCancel(position: Int, recordsBean: RecordsBean)
        fun onTypeClick(position: Int)
        fun onTypeConfirm(position: Int, recordsBean: RecordsBean)
        fun onUpdateStatus(position: Int, recordsBean: RecordsBean)
    }

    /**
     * Ids equal positions, so with stable ids an id follows a position, not a record; after a
     * removal at position 0, the record that was at 1 takes id 0.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Runs at construction, before any observer registers; RecyclerView.Adapter throws if stable
     * ids are changed once it has observers.
     */
    init {
        setHasStableIds(true)
    }
}
