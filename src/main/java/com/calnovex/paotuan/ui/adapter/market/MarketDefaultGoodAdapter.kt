/*
 * Lists one cart group's goods as checkable rows. When a row's checkbox is tapped, it either adds
 * or removes that good in the shared App.pushCart order, or toggles the good's sku_id in
 * App.deleteCartSkuData, depending on App.getMarketType(). A single adapter-wide checked flag sets
 * every row's checkbox at bind time, and updateCheck changes it for all rows at once. The tapped
 * row's position is kept in focusPosition and passed, with the new state, to the registered
 * RouteListListener so the group can adjust its totals. Focus gained by a row also updates
 * focusPosition.
 */
package com.calnovex.paotuan.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.PushCart
import com.calnovex.paotuan.utils.Util

class MarketDefaultGoodAdapter: RecyclerView.Adapter<MarketDefaultGoodAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked for a row.
     */
    private val mNameList: List<CartBean>?
    var mContext: Context
    /**
     * Shared state copied into every row's checkbox on each bind, so a row's own tap lasts only
     * until that row is rebound.
     */
    var checked = false


    private var listener : RouteListListener? = null
    /**
     * Adapter position of the last tapped or focused row; starts at 0 and is the position
     * onSelectClick receives.
     */
    var focusPosition: Int = 0

    /**
     * Called only in market type 0, after App.pushCart has been updated, with the row position and
     * its new checked state; a refused cross-restaurant tap does not call it.
     */
    interface RouteListListener {
        fun onSelectClick(position: Int, checked: Boolean)
    }

    constructor(mNameList: List<CartBean>?, mContext: Context, checked: Boolean) {
        this.mNameList = mNameList;
        this.mContext = mContext;
        this.checked = checked;
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_default_good, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList!![position], position)
    }

    override fun getItemCount(): Int = mNameList?.size ?: 0

    /**
     * Rebinds all rows so each checkbox takes the new value; no listener is notified and
     * App.pushCart is not changed.
     */
    fun updateCheck(isChecked: Boolean) {
        checked = isChecked
        notifyDataSetChanged()
    }

    fun setRouteListListener(listener: RouteListListener) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvMarketGoodName: TextView = itemView.findViewById(R.id.tv_market_good_name)
        private val tvMarketGoodPrice: TextView = itemView.findViewById(R.id.tv_market_good_price)
        private val tvMarketGoodNum: TextView = itemView.findViewById(R.id.tv_market_good_num)
        private val imMarketGoodCover: ImageView = itemView.findViewById(R.id.im_market_good_cover)
        val cbGoodSelect: CheckBox = itemView.findViewById(R.id.cb_good_select)

        /**
         * Runs on every bind, so the click and focus listeners are replaced each time and capture
         * the bean of the item now shown, not one from an earlier binding.
         */
        fun bind(bean: CartBean?, position: Int) {

            LogUtils.d("position:$position")
            LogUtils.d("checked:$checked")

            cbGoodSelect.isChecked = checked

            cbGoodSelect.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Set before any checks, so even a refused tap moves focusPosition.
                    focusPosition = adapterPosition
                    if (App.getMarketType() == 0) {
                        // restaurant_id is reset to 0 when the chosen list empties, so any
                        // restaurant is accepted then; otherwise a null bean or a good from
                        // another restaurant is unchecked and refused with a toast.
                        if (App.pushCart.restaurant_id != 0) {
                            if (bean == null || bean.restaurant_id != App.pushCart.restaurant_id) {
                                cbGoodSelect.isChecked = false
                                ToastUtils.showShort("不能跨店结算！")
                                return
                            }
                        }

                        if ((view as CheckBox).isChecked) {
                            var list = ArrayList<ArrayList<PushCart.EntitiesBean>>()
                            var list1 = ArrayList<PushCart.EntitiesBean>()
                            // When entities already exist, list1 is the same inner list found at
                            // index 0. The add below therefore changes App.pushCart in place and
                            // list is not added again. Only an empty cart gets a new outer list
                            // with one inner list.
                            if (App.pushCart.entities != null && App.pushCart.entities.size > 0) {
                                list = App.pushCart.entities
                                list1 = App.pushCart.entities[0]
                            }
                            val entity = PushCart.EntitiesBean()
                            // Copies the cart line into an order entity; specs holds only the
                            // single specsName.
                            entity.id = bean?.item_id!!
                            entity.name = bean.name
                            entity.packing_fee = bean.packing_fee
                            entity.sku_id = bean.sku_id
                            entity.price = bean.price
                            entity.quantity = bean.cart_nun
                            entity.specs = ArrayList()
                            entity.specs.add(bean.specsName)
                            list1.add(entity)
                            if (list.isEmpty()) {
                                list.add(list1)
                            }

                            App.pushCart.come_from = "android"
                            // Stored as "latitude,longitude" text built from App's current
                            // coordinates.
                            App.pushCart.geohash =
                                String.format("%s,%s", App.latitude, App.longitude)
                            App.pushCart.entities = list
                            // Ties the cart to this good's restaurant for the cross-restaurant
                            // check on later taps.
                            App.pushCart.restaurant_id = bean.restaurant_id

                            LogUtils.d("App.pushCart: ${App.pushCart}")
                            listener?.onSelectClick(focusPosition, true)
                        } else {
                            var list = ArrayList<PushCart.EntitiesBean>()
                            // Reads the first inner list; if that list is empty, a fresh list
                            // takes its place and is stored at index 0 below.
                            if (App.pushCart.entities[0].size > 0) {
                                list = App.pushCart.entities[0]
                            }
                            LogUtils.d("App.pushCart entitiesBeanList: $list")

                            var i = -1

                            // Scans the whole list, so when several entries share the sku_id, the
                            // last one is removed; a sku that is not present leaves the list
                            // unchanged.
                            for ((index, item) in list.withIndex()) {
                                if (item.sku_id == bean?.sku_id!!) {
                                    i = index
                                }
                            }

                            if (i != -1) {
                                list.removeAt(i)
                            }

                            App.pushCart.entities[0] = list
                            // Removing the last entry resets restaurant_id to 0, which again
                            // allows goods from any restaurant.
                            if (list.isEmpty()) {
                                App.pushCart.restaurant_id = 0
                            }

                            LogUtils.d("App.pushCart: ${App.pushCart}")

                            listener?.onSelectClick(focusPosition, false)
                        }
                    } else {
                        // Toggles by sku_id: a missing or false entry becomes true and checks the
                        // box, while a true entry is removed and the box is unchecked, overriding
                        // the tap's own checkbox state.
                        if (App.deleteCartSkuData[bean!!.sku_id] != true) {
                            App.deleteCartSkuData[bean.sku_id] = true
                            cbGoodSelect.isChecked = true
                        } else {
                            App.deleteCartSkuData.remove(bean.sku_id)
                            cbGoodSelect.isChecked = false
                        }
                    }

                }

            })

            val options: RequestOptions = RequestOptions()
                .placeholder(R.mipmap.icon_default_long) //图片加载出来前，显示的图片
                .error(R.mipmap.icon_default_long) //图片加载失败后，显示的图片
                .dontAnimate()

            Glide.with(mContext).load(bean?.image_path).apply(options).into(imMarketGoodCover)

            tvMarketGoodName.text = bean?.name
            tvMarketGoodPrice.text = String.format("¥%s", bean?.run { Util.fenToYuan(price) })
            tvMarketGoodNum.text = String.format("x %s", bean?.cart_nun)


            // Focus gained by the row, for example from a keyboard or remote, also updates
            // focusPosition; losing focus does nothing.
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        focusPosition = adapterPosition
                    }
                }

            })

        }
    }
}
