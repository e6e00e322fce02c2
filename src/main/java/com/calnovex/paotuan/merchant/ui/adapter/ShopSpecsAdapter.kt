/*
 * Lists a product's specifications in a RecyclerView, one row per SpecsBean with the spec name,
 * packing fee and price, and forwards row clicks to an optional listener. Binding fills the three
 * text views and installs click and focus handlers that write the shared focusPosition. A click
 * then hands that index to the listener if one is set.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.SpecsBean

/**
 * @Description  商品规格
 */
class ShopSpecsAdapter(private val mNameList: List<SpecsBean>, var mContext: Context) :
    RecyclerView.Adapter<ShopSpecsAdapter.ViewHolder>() {

    /**
     * Index of the last clicked or focused row, 0 before any interaction.
     */
    var focusPosition = 0

    private var listener: RouteListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.m_item_shop_specs, parent, false)
        return ViewHolder(view)

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mNameList.get(position), position)
    }


    override fun getItemCount(): Int {
        return mNameList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvShopSpecsName = itemView.findViewById<TextView>(R.id.tv_shop_specs_name)
        private val tvShopPackingFee = itemView.findViewById<TextView>(R.id.tv_shop_packing_fee)
        private val tvShopPrice = itemView.findViewById<TextView>(R.id.tv_shop_price)

        fun bind(bean: SpecsBean, position: Int) {
            tvShopSpecsName.text = bean.specs
            // The packing fee is printed as given, with only a ¥ prefix, unlike the price below.
            tvShopPackingFee.text = String.format("¥%s", bean.packing_fee)
            // Price is converted to Int and integer-divided by 100, so 1250 and 1299 both show as
            // ¥12. A null price stays null through the safe calls and prints as ¥null.
            tvShopPrice.text = String.format("¥%s", bean.price?.toInt()?.div(100))
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    focusPosition = adapterPosition
                    if (listener != null) {
                        listener!!.onTypeClick(focusPosition)
                    }
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Only gaining focus is recorded, so losing focus keeps the last focused
                        // index.
                        focusPosition = adapterPosition
                    }
                }
            })
        }
    }

    /**
     * 设置点击事件监听
     */
    fun setRouteListListener(listener: RouteListListener?) {
        this.listener = listener
    }

    /**
     * 线路select列表点击事件监听，点击效果可派发给外部处理
     */
    interface RouteListListener {
        fun onTypeClick(position: Int)
        fun onTypeFocus(position: Int, hasFocus: Boolean)
    }

}
