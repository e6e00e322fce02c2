/*
 * Binds a list of errand order records to order cards in a RecyclerView, using one layout and one
 * holder type. Each bind sets a progress label and an action button from the record's status. It
 * also shows two straight-line distances: buy point to receiving point, and the rider's position
 * in RiderApp to the buy point. Button and card taps change no data here. They report the row
 * position through the HomeListener given to setHomeListener, or open the order detail screen.
 * Every callback uses a null-safe call, so taps made before a listener is set do nothing.
 */
package com.calnovex.paotuan.rider.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.RiderApp
import com.calnovex.paotuan.rider.bean.PaoTuiBean

import java.text.DecimalFormat

class PaoTuiOrderAdapter(private val mNameList: List<PaoTuiBean.RecordsBean>, var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var listener: HomeListener? = null
    private var focusPosition = 0
    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the most recently created
     * holder, not to any particular row.
     */
    var runningViewHolder: RunningViewHolder? = null

    /**
     * Positions passed to these callbacks are read when the tap happens; only updateOrderStatus
     * and onCancelOrder are called from this adapter.
     */
    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        /**
         * status is the requested next status: a row at 21 asks for 22, 22 asks for 23, 23 asks
         * for 24.
         */
        fun updateOrderStatus(position: Int, status: Int)

        fun onCancelOrder(position: Int)
    }

    init {
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Every row uses the same layout and holder, since getItemViewType keeps the default type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.r_item_rider_order, parent, false)
        runningViewHolder = RunningViewHolder(v)
        return runningViewHolder as RecyclerView.ViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RunningViewHolder) {
            // The list is read on each bind, so changes to it show only after the owner calls one
            // of the notify methods.
            holder.bind(mNameList[position])
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    /**
     * Ids equal row indices, so a record's id changes when rows are inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class RunningViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        private val tvOrderId: TextView
        private val tvOverAddress: TextView
        private val tvBuyAddress: TextView
        private val tvDistanceList: TextView
        private val tvToShopDistance: TextView
        private val buttonOrderStatus: Button
        private val tvOrderProgressName: TextView
        private val imEf: ImageView
        private val defaultButtonText: CharSequence
        var focusPosition: Int = 0

        fun bind(bean: PaoTuiBean.RecordsBean) {
            // Only these status values set the label; any other value leaves the label's current
            // text as it is.
            when (bean.orderStatus) {
                30 -> {
                    tvOrderProgressName.setText("取消中")

                }

                31 -> {
                    tvOrderProgressName.setText("取消成功")

                }

                32 -> {
                    tvOrderProgressName.setText("取消失败")

                }

                33 -> {
                    tvOrderProgressName.setText("已退款")

                }
                22 -> tvOrderProgressName.setText("骑手已到店")
                23 -> tvOrderProgressName.setText("骑手已取货")
                24 -> tvOrderProgressName.setText("骑手已送达")
                21 -> tvOrderProgressName.setText("骑手接单")
                40 -> tvOrderProgressName.setText("已完成")
            }

            // A null orderId is printed as "null" by %s.
            tvOrderId.text = java.lang.String.format("订单编号：%s", bean.orderId)
            tvOverAddress.text = bean.receivingAddress
            tvBuyAddress.text = bean.buyAddress
            val buyLatlng = bean.buyLocation?.split(",")
            val receiveLatlng = bean.receivingLocation?.split(",")

            // The rider position is read at bind time, so the to-shop distance changes only when
            // the row is bound again.
            val current = LatLng(RiderApp.latitude, RiderApp.longitude)
            val buyLatlng1 = LatLng(buyLatlng!![0].toDouble(), buyLatlng[1].toDouble())
            val receiveLatlng1 =
                LatLng(receiveLatlng!![0].toDouble(), receiveLatlng[1].toDouble())

            // Both results are straight-line distances in meters as Float. Dividing by 1000 gives
            // kilometers, e.g. 1840 m becomes 1.84 and floatFormat shows it as "1.8".
            val distanceList = AMapUtils.calculateLineDistance(buyLatlng1, receiveLatlng1)
            val distanceShop = AMapUtils.calculateLineDistance(current, buyLatlng1)
            //相距
            tvDistanceList.text = String.format(
                "相距%s km",
                floatFormat(distanceList / 1000)
            )
            tvToShopDistance.text = String.format(
                "距店%s km",
                floatFormat(distanceShop / 1000)
            )
            // Statuses 21, 22, 23 and 30 show the button and imEf, each with its own text.
            // Statuses 24 and 33, and any other value, hide both views.
            if (bean.orderStatus == 22) {
                buttonOrderStatus.text = "拍照取货"
                buttonOrderStatus.visibility = View.VISIBLE
                imEf.visibility = View.VISIBLE
            } else if (bean.orderStatus == 23) {
                buttonOrderStatus.text = "确认送达"
                buttonOrderStatus.visibility = View.VISIBLE
                imEf.visibility = View.VISIBLE
            } else if (bean.orderStatus == 24) {
                buttonOrderStatus.visibility = View.GONE
                imEf.visibility = View.GONE
            }else if (bean.orderStatus == 30) {
                buttonOrderStatus.text = "同意取消"
                buttonOrderStatus.visibility = View.VISIBLE
                imEf.visibility = View.VISIBLE
            } else if (bean.orderStatus == 33) {
                buttonOrderStatus.visibility = View.GONE
                imEf.visibility = View.GONE
            } else if (bean.orderStatus == 21) {
                // Restores the layout's original label, which matters when a recycled button still
                // carries text from a row in another status.
                buttonOrderStatus.text = defaultButtonText
                buttonOrderStatus.visibility = View.VISIBLE
                imEf.visibility = View.VISIBLE
            } else {
                buttonOrderStatus.visibility = View.GONE
                imEf.visibility = View.GONE
            }
            // A new listener is set on each bind, so the closure sees this row's bean; statuses
            // whose button is hidden have no branch here.
            buttonOrderStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is read at click time, so it reflects moves made since bind;
                    // it is RecyclerView.NO_POSITION (-1) while the holder is being removed.
                    focusPosition = adapterPosition

                    if (bean.orderStatus == 22) {
                        listener?.updateOrderStatus(focusPosition, 23)
                    } else if (bean.orderStatus == 23) {
                        listener?.updateOrderStatus(focusPosition, 24)
                    } else if (bean.orderStatus == 30) {
                        listener?.onCancelOrder(focusPosition)
                    }
                    else if (bean.orderStatus == 21) {
                        listener?.updateOrderStatus(focusPosition, 22)
                    }
                }
            })
            // Passes only the orderId, under the key "paoTuiOrderId", to the detail destination;
            // findNavController throws if the card is not inside a navigation host.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    focusPosition = adapterPosition

                    val bundle = Bundle()
                    bundle.putString("paoTuiOrderId", bean.orderId)
                    Navigation.findNavController(v).navigate(R.id.paotui_to_rider_order_detail, bundle)
                }
            })
            itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    focusPosition = adapterPosition
                }
            }
        }

        /**
         * 格式化浮点数数据，保留0-1位小数
         * @param price 待格式化的浮点数
         */
        private fun floatFormat(price: Float): String {
            LogUtils.d("floatFormat:" + price)
            // "###.#" keeps at most one decimal place and drops a trailing zero, e.g. 3.0 gives
            // "3" and 12.46 gives "12.5".
            val df = DecimalFormat("###.#")
            return df.format(price)
        }

        override fun onClick(v: View) {
        }

        /**
         * Views are looked up once per holder, so bind only assigns values to them.
         */
        init {
            tvOrderId = view.findViewById(R.id.tv_order_id)
            tvOverAddress = view.findViewById(R.id.tv_over_address)
            tvBuyAddress = view.findViewById(R.id.tv_buy_address)
            tvDistanceList = view.findViewById(R.id.tv_distance_list)
            tvToShopDistance = view.findViewById(R.id.tv_to_shop_distance)
            buttonOrderStatus = view.findViewById(R.id.button_order_status)
            // Captured right after the lookup, before any bind changes the text, so that status 21
            // can restore the layout's own label.
            defaultButtonText = buttonOrderStatus.text
            tvOrderProgressName = view.findViewById(R.id.tv_order_progress_name)
            imEf = view.findViewById<ImageView>(R.id.im_ef)
        }
    }
}
