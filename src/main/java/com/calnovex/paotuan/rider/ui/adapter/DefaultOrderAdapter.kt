/*
 * Lists orders as rows that show the straight-line distance from the rider's current location to
 * the shop and from the shop to the delivery address. Each bind reads RiderApp's coordinates,
 * builds three LatLng points, measures the distances with AMap and shows the metres as kilometres
 * with at most one decimal. Tapping a row notifies the Listener and opens the order detail screen.
 * The action button's label and its effect depend on status_code.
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
import com.calnovex.paotuan.rider.bean.OrderBean
import java.text.DecimalFormat

class DefaultOrderAdapter(
    private val mNameList: List<OrderBean.RecordsBean>?, var mContext: Context
) : RecyclerView.Adapter<DefaultOrderAdapter.ViewHolder>() {
    private var checkedPosition = 0
    private var focusPosition = 0
    private var listener: Listener? = null

    interface Listener {
        fun onTypeClick(position: Int)
        fun updateOrderStatus(position: Int, status: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.r_item_order_wait, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list must be non-null here. A null list makes getItemCount return 0, so this is then
        // never reached.
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    /**
     * Keeps at most one decimal digit and drops a trailing zero, so 1.234 gives "1.2" and 2.0
     * gives "2". The decimal separator follows the default locale.
     */
    private fun floatFormat(price: Float): String {
        LogUtils.d("floatFormat:$price")
        val df = DecimalFormat("###.#")
        return df.format(price)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvStartDistance: TextView
        var tvOverDistance: TextView
        var tvBuyAddress: TextView
        var tvReceivingAddress: TextView

        var tvType: TextView
        var tvPrice: TextView
        var buttonReceivingOrders:Button

        init {
            tvStartDistance = itemView.findViewById(R.id.tv_start_distance)
            tvOverDistance = itemView.findViewById(R.id.tv_over_distance)
            tvBuyAddress = itemView.findViewById(R.id.tv_buyAddress)
            tvReceivingAddress = itemView.findViewById(R.id.tv_receivingAddress)

            tvType = itemView.findViewById(R.id.tv_type)
            tvPrice = itemView.findViewById(R.id.tv_price)

            buttonReceivingOrders = itemView.findViewById(R.id.button_receiving_orders)
        }

        /**
         * bean.location holds longitude at index 0 and latitude at index 1. addressLocation is a
         * comma-separated string with latitude first, so "30.5,114.3" becomes LatLng(30.5, 114.3).
         * A null value, fewer than two parts or a non-numeric part throws during bind.
         */
        fun bind(
            bean: OrderBean.RecordsBean,
            position: Int
        ) {
            // 使用高德地图 实时计算距离
            var addressLocation = bean.addressLocation?.split(",")
            // 当前位置
            val currentLatLng = LatLng(RiderApp.latitude, RiderApp.longitude)
            // 购买位置
            val buyLatLng = LatLng(bean.location!![1], bean.location!![0])
            // 收货位置
            val receivingLatLng = LatLng(addressLocation!![0].toDouble(), addressLocation[1].toDouble())



            LogUtils.d("currentLatLng" + currentLatLng)
            LogUtils.d("buyLatLng" + buyLatLng)
            LogUtils.d("receivingLatLng" + receivingLatLng)


            // Both distances are Floats in metres.
            val startDistance = AMapUtils.calculateLineDistance(currentLatLng, buyLatLng)
            val overDistance = AMapUtils.calculateLineDistance(buyLatLng, receivingLatLng)

            tvBuyAddress.text = bean.restaurant_name
            tvReceivingAddress.text = bean.address

            // Dividing by 1000 gives kilometres, so 1234 m is shown as "1.2 km".
            tvStartDistance.text = String.format("%s km", floatFormat(startDistance / 1000))
            tvOverDistance.text = String.format("%s km", floatFormat(overDistance / 1000))

            tvPrice.visibility = View.INVISIBLE
            tvType.visibility = View.GONE

            // The order id is passed under "orderId". findNavController throws if the row is not
            // inside a navigation host.
            itemView.setOnClickListener {
                listener?.onTypeClick(adapterPosition)
                val bundle = Bundle()
                bundle.putString("orderId", bean.id)
                Navigation.findNavController(it)
                    .navigate(R.id.rider_to_rider_order_detail, bundle) }

            // Only codes 11, 21, 22 and 23 set a label. For any other code the button keeps the
            // text from the last order this recycled holder showed.
            when (bean.status_code) {
                11 -> {
                    buttonReceivingOrders.text="接单"
                }
                21 -> {
                    buttonReceivingOrders.text="到店"
                }
                22 -> {
                    buttonReceivingOrders.text="已取货"
                }
                23 -> {
                    buttonReceivingOrders.text="已收达"
                }
            }

            // Code 11 goes to onTypeClick, and 21, 22 and 23 each request the next code through
            // updateOrderStatus, for example 22 requests 23. This uses the position captured at
            // bind time, whereas the row click reads adapterPosition.
            buttonReceivingOrders.setOnClickListener {
                when (bean.status_code) {
                    11 -> {
                        listener?.onTypeClick(position)
                    }
                    21 -> {
                        listener?.updateOrderStatus(
                            position,
                            22
                        )
                    }
                    22 -> {
                        listener?.updateOrderStatus(
                            position,
                            23
                        )
                    }
                    23 -> {
                        listener?.updateOrderStatus(
                            position,
                            24
                        )
                    }
                }
            }

            itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }
    }

    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        this.notifyDataSetChanged()
    }


    fun setListener(listener: Listener?) {
        this.listener = listener
    }

}
