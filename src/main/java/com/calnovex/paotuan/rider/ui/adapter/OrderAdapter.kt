/*
 * Shows a list of rider order records in a RecyclerView, one row layout per record, with a status
 * label, order id, addresses and two straight-line distances worked out by AMapUtils. Each bind
 * reads the rider's current position from RiderApp, so the rider distance reflects the moment the
 * row was bound. The row button sends the row position and a next status code to the HomeListener
 * given through setHomeListener. Tapping a row navigates to the order detail destination with the
 * order id.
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
import com.calnovex.paotuan.rider.bean.OrderBean
import java.text.DecimalFormat

/**
 * mNameList is indexed directly by getItemCount and onBindViewHolder, so its size must match what
 * the adapter was last told.
 */
class OrderAdapter(    private val mNameList: List<OrderBean.RecordsBean>, var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setHomeListener is called; button taps before then do nothing because of
     * the safe calls.
     */
    private var listener: HomeListener? = null
    /**
     * Reassigned on every onCreateViewHolder, so it holds only the most recently created holder,
     * not any particular row.
     */
    var runningViewHolder: RunningViewHolder? =null
    interface HomeListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun updateOrderStatus(position: Int, status: Int);
    }

    init {
        // RecyclerView only accepts setHasStableIds before observers are registered, which calling
        // it in init satisfies.
        setHasStableIds(true)
    }

    /**
     * Returns the default type, so every row shares a single view type and layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.r_item_rider_order, parent, false)
        runningViewHolder= RunningViewHolder(view)
        return runningViewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RunningViewHolder -> {
                holder.bind(mNameList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return mNameList.size
    }

    fun setHomeListener(listener: HomeListener) {
        this.listener = listener
    }

    inner class RunningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {
        private val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        private val tvOverAddress: TextView = itemView.findViewById(R.id.tv_over_address)
        private val tvBuyAddress: TextView = itemView.findViewById(R.id.tv_buy_address)
        private val tvDistanceList: TextView = itemView.findViewById(R.id.tv_distance_list)
        private val tvToShopDistance: TextView = itemView.findViewById(R.id.tv_to_shop_distance)
        private val buttonOrderStatus: Button = itemView.findViewById(R.id.button_order_status)
        private val tvOrderProgressName:TextView = itemView.findViewById(R.id.tv_order_progress_name)
        private val imEf:ImageView = itemView.findViewById(R.id.im_ef)
        /**
         * These three values are captured from the inflated layout so the final else branch in
         * bind can restore them on a recycled holder.
         */
        private val defaultButtonText: CharSequence = buttonOrderStatus.text
        private val defaultButtonVisibility = buttonOrderStatus.visibility
        private val defaultEfVisibility = imEf.visibility
        /**
         * Updated on button tap, row tap and focus gain; the only reader is the button handler,
         * which passes it to the listener.
         */
        private var focusPosition = 0 //用于存储获取到焦点的位置 用于item焦点记忆
        override fun onClick(v: View) {

        }

        fun bind(bean: OrderBean.RecordsBean){
                // Any other status code leaves the label text untouched.
                when(bean.status_code){
                    21-> tvOrderProgressName.text = "骑手接单"
                    22-> tvOrderProgressName.text = "骑手已到店"
                    23-> tvOrderProgressName.text = "骑手已取货"
                    24-> tvOrderProgressName.text = "骑手已送达"
                    30-> tvOrderProgressName.text = "取消中"
                    31-> tvOrderProgressName.text = "取消成功"
                    32-> tvOrderProgressName.text = "取消失败"
                    33-> tvOrderProgressName.text = "已退款"
                    40-> tvOrderProgressName.text = "已完成"
                }
            tvOrderId.text = String.format("订单编号：%s", bean.id)
            tvOverAddress.text = bean.address
            tvBuyAddress.text = bean.restaurant_name
            // addressLocation is read as "latitude,longitude", while bean.location is read in the
            // opposite order, index 1 as latitude. A null value, or text that is not a number,
            // throws here.
            val addressLocation = bean.addressLocation?.split(",")
            val location1 = LatLng(RiderApp.latitude,RiderApp.longitude)
            val location2 = LatLng(bean.location!![1].toDouble(),bean.location!![0].toDouble())
            val location3 = LatLng(addressLocation!![0].toDouble(),addressLocation[1].toDouble())
            // distance runs from the shop to the delivery address and distance2 from the rider to
            // the shop, both in metres. For example, 1260 m becomes 1.26 and is shown as "1.3",
            // and 3000 m is shown as "3".
            val distance = AMapUtils.calculateLineDistance(location2, location3) //计算两点距离
            val distance2 = AMapUtils.calculateLineDistance(location1, location2) //计算两点距离
            tvDistanceList.text = String.format("相距%s km",floatFormat(distance/1000f))
            tvToShopDistance.text = String.format("距店%s km",floatFormat(distance2/1000f))
                //21接单之后 22到店之后  23取货之后
                if (bean.status_code == 22){
                    buttonOrderStatus.text = "拍照取货"
                    buttonOrderStatus.visibility = View.VISIBLE
                    imEf.visibility = View.VISIBLE
                }else if (bean.status_code == 23){
                    buttonOrderStatus.visibility = View.VISIBLE
                    imEf.visibility = View.VISIBLE
                    buttonOrderStatus.text = "确认送达"
                }else if(bean.status_code == 24){
                    // Status codes 24, 30 and 33 hide both the button and the image.
                    buttonOrderStatus.visibility = View.GONE
                    imEf.visibility = View.GONE
                }else if (bean.status_code == 30){
                    buttonOrderStatus.visibility = View.GONE
                    imEf.visibility = View.GONE
                }else if (bean.status_code == 33){
                    buttonOrderStatus.visibility = View.GONE
                    imEf.visibility = View.GONE
                }else{
                    // Every other code, including 21 and 40, restores the defaults captured at
                    // construction.
                    buttonOrderStatus.text = defaultButtonText
                    buttonOrderStatus.visibility = defaultButtonVisibility
                    imEf.visibility = defaultEfVisibility
                }
            // Set again on every bind so the handler sees the current bean. 22 requests 23, 23
            // requests 24, and any other code requests 22; for example, a row at 21 requests 22.
            buttonOrderStatus.setOnClickListener( object : View.OnClickListener{
                override fun onClick(v: View?) {
                    focusPosition = adapterPosition
                    if (bean.status_code == 22){
                        listener?.updateOrderStatus(focusPosition,23)
                    }else if (bean.status_code == 23){
                        listener?.updateOrderStatus(focusPosition,24)
                    }else{
                        listener?.updateOrderStatus(focusPosition,22)
                    }
                }

            })
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 根据当前item相对在recycler中的层级关系，拿到父层级的container，也就是根目录
                    focusPosition = adapterPosition
                    val args = Bundle()
                    args.putString("orderId", bean.id)
                    // findNavController searches the clicked view and its parents for a
                    // NavController and throws if it finds none.
                    Navigation.findNavController(v!!).navigate(R.id.to_rider_order_detail, args)
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }
            })
        }
        private fun floatFormat(price: Float): String? {
            LogUtils.d("floatFormat:"+price)
            // A new format is built on every call. "###.#" keeps at most one decimal and drops a
            // trailing zero, and the decimal separator follows the default locale.
            val decimalFormat = DecimalFormat("###.#")
            return decimalFormat.format(price)
        }
    }
    override fun getItemId(position: Int): Long {
        // The id is the position, so it belongs to the slot rather than to the order shown in it.
        return position.toLong()
    }



}
