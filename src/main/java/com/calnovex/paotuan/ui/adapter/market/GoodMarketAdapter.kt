/*
 * Turns a list of MarketBean entries into a RecyclerView of cart groups. Type "0", and any unknown
 * type, gets a per-shop layout; type "2" gets a horizontal image strip. Each shop row holds a
 * nested MarketDefaultGoodAdapter for its goods and a master checkbox whose behaviour depends on
 * App.marketType. In mode 0 the checkbox fills the shared App.pushCart for settlement and sums the
 * row's prices; in any other mode it toggles the shop's entry in App.deleteCartData. Row clicks
 * and focus changes are handed to separate listener classes, and settlement is reported through
 * the HomeListener registered with setHomeListener.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketBean
import com.calnovex.paotuan.bean.PushCart

class GoodMarketAdapter(
    private val mNameList: List<MarketBean>?,
    var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only the most recently inflated holder of this kind, because onCreateViewHolder
     * overwrites it each time, so it does not track every visible row.
     */
    var runningViewHolder: RunningViewHolder? = null

    //普通viewholder
    var defaultViewHolder: DefaultViewHolder? = null
    private var focusPosition = 0
    /**
     * These view type values must differ from each other and from the 0 that super.getItemViewType
     * returns for unknown types.
     */
    private val DEFAULT = 0x101
    private val RUNNING = 0x102
    private var listener: HomeListener? = null


    fun setHomeListener(listener: HomeListener?) {
        this.listener = listener
    }

    init {
        //有稳定id
        setHasStableIds(true)
    }

    /**
     * A type other than "0" or "2", or a null list, falls through to view type 0, which
     * onCreateViewHolder also renders with the default layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mNameList?.get(position)?.type == "0") {
            DEFAULT
        } else if (mNameList?.get(position)?.type == "2") {
            RUNNING
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DEFAULT) {
            val viewDefault = LayoutInflater.from(parent.context).inflate(
                R.layout.item_market_default,
                parent, false
            )
            defaultViewHolder =
                DefaultViewHolder(viewDefault, mContext)
            defaultViewHolder!!
        } else if (viewType == RUNNING) {
            val viewRunning = LayoutInflater.from(parent.context).inflate(
                R.layout.item_market_running,
                parent, false
            )
            runningViewHolder =
                RunningViewHolder(viewRunning, mContext)
            runningViewHolder!!
        } else {
            // Unknown view types reuse the default shop layout, so every non-running position gets
            // a DefaultViewHolder.
            val viewDefault = LayoutInflater.from(parent.context).inflate(
                R.layout.item_market_default,
                parent, false
            )
            defaultViewHolder =
                DefaultViewHolder(viewDefault, mContext)
            defaultViewHolder!!
        }
    }


    //绑定
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only DefaultViewHolder needs the item data. The !! cannot fail during a bind, because
        // getItemCount reports 0 when the list is null.
        if (holder is DefaultViewHolder) {
            holder.bind(mNameList!![position])

        } else if (holder is RunningViewHolder) {
            holder.bind()
        }
    }

    /**
     * Ids equal positions, so inserting or removing items changes the ids of all later rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Renders one shop's cart group. Selection lives in App.pushCart or App.deleteCartData, not in
     * this holder, whose counters are reset on every bind.
     */
    inner class DefaultViewHolder(itemView: View, val mContext: Context) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val rvMarketDefaultGoods: RecyclerView =
            itemView.findViewById(R.id.rv_market_default_goods)
        private val tvMarketShopName: TextView = itemView.findViewById(R.id.tv_market_shop_name)
        val tvPackingFee: TextView = itemView.findViewById(R.id.tv_packing_fee)
        val tvMarketTotalPrice: TextView = itemView.findViewById(R.id.tv_market_total_price)
        private val tvActivitiesInfo: TextView = itemView.findViewById(R.id.tv_activities_info)
        val cbMarketMain: CheckBox = itemView.findViewById(R.id.cb_market_main)
        private val buttonGoodsPublishItem: TextView =
            itemView.findViewById(R.id.button_goods_publish_item)
        lateinit var marketDefaultGoodAdapter: MarketDefaultGoodAdapter
        var focusPosition = 0
        var checked = false
        /**
         * packingFee and total hold amounts in hundredths of the displayed unit, and the checked
         * branch divides them by 100.0 for display.
         */
        var packingFee = 0
        var total = 0


        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        fun bind(marketBean: MarketBean) {
            tvMarketShopName.text = marketBean.restaurant_name
            // The activity text comes from the first cart entry only.
            tvActivitiesInfo.setText(marketBean.cartBean?.get(0)?.activitiesInfo)
            tvMarketShopName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bundle = Bundle()
                    bundle.putInt("shopId", marketBean.restaurant_id)
                    bundle.putString("shopName", marketBean.restaurant_name)
                    // Opens the shop page through the NavController that owns this view, passing
                    // the shop id and name as arguments.
                    Navigation.findNavController(tvMarketShopName)
                        .navigate(R.id.businessNestedFragment, bundle)
                }
            })

            // RecyclerView reuses holders across shops, so the counters and checkbox are cleared
            // here; otherwise a recycled row would show the previous shop's totals.
            checked = false
            total = 0
            packingFee = 0
            cbMarketMain.isChecked = false
            tvMarketTotalPrice.text = "¥" + "$total"
            tvPackingFee.text = "¥" + "$packingFee"
            buttonGoodsPublishItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The click is only forwarded; nothing happens if no listener was registered.
                    listener?.onSettlement()
                }
            })
            cbMarketMain.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // In marketType 0 only one shop can be held in App.pushCart at a time, and a
                    // restaurant_id of 0 means no shop is chosen yet.
                    if (App.marketType == 0) {
                        if (App.pushCart.restaurant_id != 0 && App.pushCart.restaurant_id != marketBean.restaurant_id) {
                            // Reverses the checkbox's own toggle, because the click is rejected
                            // and a toast is shown instead.
                            cbMarketMain.isChecked = false
                            ToastUtils.showShort("不能跨店结算！")
                        } else {
                            checked = (v as CheckBox).isChecked
                            // marketDefaultGoodAdapter is assigned later in bind, but a click can
                            // only arrive after bind returns, so the lateinit is set by then.
                            marketDefaultGoodAdapter.updateCheck(checked)
                            if (!checked) {
                                // Unchecking drops the whole pending order by replacing the shared
                                // cart with an empty PushCart.
                                App.pushCart = PushCart()
                                total = 0
                                packingFee = 0
                                tvMarketTotalPrice.text = "¥" + "$total"
                                tvPackingFee.text = "¥" + "$packingFee"
                            } else {
                                total = 0
                                packingFee = 0
                                var entitiesList: ArrayList<ArrayList<PushCart.EntitiesBean>> =
                                    ArrayList<ArrayList<PushCart.EntitiesBean>>()
                                var mList: ArrayList<PushCart.EntitiesBean> =
                                    ArrayList<PushCart.EntitiesBean>()
                                // Every cart entry of the shop is copied into one EntitiesBean
                                // list, and the totals add price × quantity and packing_fee ×
                                // quantity for each entry.
                                for (e in marketBean.cartBean) {
                                    var entities: PushCart.EntitiesBean = PushCart.EntitiesBean()
                                    entities.id = e.item_id
                                    entities.name = e.name
                                    entities.price = e.price
                                    entities.packing_fee = e.packing_fee
                                    entities.sku_id = e.sku_id
                                    entities.quantity = e.cart_nun
                                    entities.specs = ArrayList<Any>()
                                    entities.specs.add(e.specsName)
                                    entities.image_path = e.image_path
                                    mList.add(entities)
                                    total += e.price * e.cart_nun
                                    packingFee += e.packing_fee * e.cart_nun
                                }
                                // The shown total includes packing fees. For two items priced 1250
                                // with a packing fee of 100, total is 2500 and packingFee is 200,
                                // so the row shows ¥27.00 and ¥2.00.
                                tvMarketTotalPrice.text = "¥" + "%.2f".format((total + packingFee) / 100.0)
                                tvPackingFee.text = "¥" + "%.2f".format(packingFee / 100.0)

                                // entities is a list of lists, and this shop's items form its
                                // single inner list.
                                entitiesList.add(mList)
                                App.pushCart.come_from = "android"
                                // The geohash field receives latitude and longitude joined by a
                                // comma.
                                App.pushCart.geohash = "${App.latitude},${App.longitude}"
                                App.pushCart.entities = entitiesList
                                App.pushCart.restaurant_id = marketBean.restaurant_id
                                LogUtils.d("App.pushCart: ${App.pushCart}")
                            }

                        }

                    } else {

                        // In any other marketType the checkbox toggles the shop id in
                        // App.deleteCartData. A missing or false entry counts as unchecked, and
                        // unchecking removes the key instead of storing false.
                        if (App.deleteCartData[marketBean.restaurant_id] != true) {
                            App.deleteCartData.put(marketBean.restaurant_id, true)
                            cbMarketMain.isChecked = true
                            marketDefaultGoodAdapter.updateCheck(true)
                        } else {
                            App.deleteCartData.remove(marketBean.restaurant_id)
                            cbMarketMain.isChecked = false
                            marketDefaultGoodAdapter.updateCheck(false)
                        }
                    }

                }
            })


            // A new nested adapter is built on each bind with checked just reset to false, so the
            // goods start unchecked when a row is rebound.
            marketDefaultGoodAdapter =
                MarketDefaultGoodAdapter(marketBean.cartBean, mContext, checked)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rvMarketDefaultGoods.layoutManager = layoutManager
            // Clearing the animator turns off change animations in the nested goods list.
            rvMarketDefaultGoods.itemAnimator = null
            rvMarketDefaultGoods.adapter = marketDefaultGoodAdapter
            // Selection events from the nested list go to a listener that receives this holder and
            // the shop's bean.
            marketDefaultGoodAdapter.setRouteListListener(
                GoodMarketAdapterDefaultSelectListener(this, marketBean)
            )
            //整个一个条目被点击事件
            itemView.setOnClickListener(GoodMarketAdapterDefaultClickListener(this))
            itemView.setOnFocusChangeListener(GoodMarketAdapterDefaultFocusListener(this))

        }

        override fun onClick(v: View) {
        }
    }

    /**
     * Shows a horizontal image strip built from a fixed two-entry list, and its bind ignores the
     * item data.
     */
    inner class RunningViewHolder(itemView: View, val mContext: Context) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val rvMarketRunningImages: RecyclerView =
            itemView.findViewById(R.id.rv_market_running_images)
        var focusPosition = 0
        lateinit var marketRunningImageAdapter: MarketRunningImageAdapter

        @SuppressLint("NotifyDataSetChanged")
        fun bind() {
            val images: ArrayList<String> = ArrayList<String>()
            images.add("0")
            images.add("0")
            marketRunningImageAdapter = MarketRunningImageAdapter(images, mContext)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rvMarketRunningImages.layoutManager = layoutManager
            rvMarketRunningImages.itemAnimator = null
            rvMarketRunningImages.adapter = marketRunningImageAdapter
            itemView.setOnClickListener(GoodMarketAdapterRunningClickListener(this))
            itemView.setOnFocusChangeListener(GoodMarketAdapterRunningFocusListener(this))
        }

        override fun onClick(v: View) {
        }
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int {
        return mNameList?.size ?: 0
    }

    /**
     * Callback set through setHomeListener. Within this adapter only onSettlement is called, from
     * the settlement button of a shop row.
     */
    interface HomeListener {
        fun onTypeFocus(position: Int, hasFocus: Boolean)
        fun onTypeClick(position: Int)
        fun onSettlement()
    }

}
