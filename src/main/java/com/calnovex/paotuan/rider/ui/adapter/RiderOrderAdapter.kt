/*
 * Binds a nullable list of delivery-order records to RecyclerView rows for a rider. Each row shows
 * the pickup and destination addresses, two distances in kilometres, the fee, a type label, and an
 * action button whose text follows the order status. Tapping the row opens the order detail screen
 * with the order id. Button taps go to the Listener registered through setListener. That listener
 * is read when the tap happens, so it can be set or replaced after rows are bound.
 */
package com.calnovex.paotuan.rider.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.RiderApp
import com.calnovex.paotuan.rider.bean.PaoTuiBean.RecordsBean

import java.text.DecimalFormat

class RiderOrderAdapter(private val mNameList: List<RecordsBean>?, context: Context) :
    RecyclerView.Adapter<RiderOrderAdapter.ViewHolder>() {
    var mContext: Context = context
    /**
     * Set through setCheckedPosition, which also redraws every row.
     */
    private var checkedPosition = 0
    /**
     * Updated by a row's focus listener with that row's current adapter position.
     */
    private var focusPosition = 0
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(com.calnovex.paotuan.rider.R.layout.r_item_order_wait, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so onBindViewHolder is never called for it.
        return mNameList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvStartDistance: TextView = itemView.findViewById(R.id.tv_start_distance)
        var tvOverDistance: TextView = itemView.findViewById(R.id.tv_over_distance)
        var tvBuyAddress: TextView = itemView.findViewById(R.id.tv_buyAddress)
        var tvReceivingAddress: TextView = itemView.findViewById(R.id.tv_receivingAddress)
        var tvType: TextView = itemView.findViewById(R.id.tv_type)
        var tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        var buttonReceivingOrders: Button =
            itemView.findViewById(R.id.button_receiving_orders)

        fun bind(bean: RecordsBean, position: Int) {
            // Each location must be a non-null "lat,lng" string with two numeric parts, or binding
            // throws. For example, "30.5,114.3" becomes LatLng(30.5, 114.3).
            val split = bean.buyLocation?.split(",")
            val split2 = bean.receivingLocation?.split(",")

            //实时定位坐标
            val currentLatLng = LatLng(
                RiderApp.latitude, RiderApp.longitude
            )

            //下单地址坐标
            val buyLatLng = LatLng(split!![0].toDouble(), split[1].toDouble())

            //目的地坐标
            val receivingLatLng = LatLng(split2!![0].toDouble(), split2[1].toDouble())

            LogUtils.d("currentLatLng$currentLatLng")

            LogUtils.d("buyLatLng$buyLatLng")
            LogUtils.d("receivingLatLng$receivingLatLng")

            // 直线距离，单位为米
            val startDistance = AMapUtils.calculateLineDistance(currentLatLng, buyLatLng)
            val overDistance = AMapUtils.calculateLineDistance(buyLatLng, receivingLatLng)

            tvBuyAddress.text = bean.buyAddress

            tvReceivingAddress.text = bean.receivingAddress

            // The metres are divided by 1000 to give kilometres, then rounded by floatFormat. For
            // example, 1234 m gives 1.234, shown as "1.2 km".
            tvStartDistance.text = String.format("%s km", floatFormat(startDistance / 1000))

            tvOverDistance.text = String.format("%s km", floatFormat(overDistance / 1000))

            tvPrice.text = String.format("¥%s", bean.totalFee)

            // Type codes other than 1 to 3 set no text.
            when (bean.type) {
                1 -> tvType.text = "跑腿代购"
                2 -> tvType.text = "万能小哥"
                3 -> tvType.text = "代取送件"
            }
            // Status codes map to the next action the rider takes. Codes other than these four set
            // no text.
            when (bean.orderStatus) {
                10 -> buttonReceivingOrders.text = "接单"
                21 -> buttonReceivingOrders.text = "到店"
                22 -> buttonReceivingOrders.text = "取货"
                23 -> buttonReceivingOrders.text = "已收达"
            }

            itemView.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("paoTuiOrderId", bean.orderId)
                Navigation.findNavController(it)
                    .navigate(R.id.rider_to_rider_order_detail, bundle)
            }

            // Status 10 is handed to onTypeClick. Every later status asks for the next code: 21 to
            // 22, 22 to 23, and 23 to 24. The position passed is the one captured when the row was
            // bound.
            buttonReceivingOrders.setOnClickListener() {
                when (bean.orderStatus) {
                    10 -> listener?.onTypeClick(position)
                    21 -> listener?.updateOrderStatus(position, 22)
                    22 -> listener?.updateOrderStatus(position, 23)
                    23 -> listener?.updateOrderStatus(position, 24)
                }

            }
            // adapterPosition is read at focus time, so it reflects moves made after binding.
            itemView.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                };
        }

    }

    /**
     * The pattern "###.#" keeps at most one fraction digit and drops a trailing zero. For example,
     * 2.0 gives "2" and 0.04 gives "0".
     */
    private fun floatFormat(price: Float): String {
        LogUtils.d("floatFormat:$price")
        // 格式化数据
        val format = DecimalFormat("###.#")
        // 格式化值
        return format.format(price)
    }

    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        // The full-dataset notify rebinds all rows.
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener;
    }

    interface Listener {
        fun onTypeFocus(position: Int, hasFocus: Boolean)

        fun onTypeClick(position: Int)

        fun updateOrderStatus(position: Int, status: Int)
    }
}
