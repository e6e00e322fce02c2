/*
 * Keeps a market group's goods total and packing fee in step with its item checkboxes, adding or
 * subtracting each item's line amount and redrawing both price labels.
 */
package com.calnovex.paotuan.ui.adapter.market

import com.calnovex.paotuan.bean.MarketBean

class GoodMarketAdapterDefaultSelectListener(
    private val holder: GoodMarketAdapter.DefaultViewHolder,
    private val marketBean: MarketBean
) :
    MarketDefaultGoodAdapter.RouteListListener {

    /**
     * position indexes marketBean.cartBean, so it must follow the same order as the rows that
     * report it.
     */
    override fun onSelectClick(position: Int, checked: Boolean) {
        if (checked) {
            // Amounts are in hundredths: price 1250 with cart_nun 2 adds 2500 and packing_fee 100
            // adds 200, so from zero the labels show ¥2.00 and ¥27.00.
            holder.total += marketBean.cartBean[position].price * marketBean.cartBean[position].cart_nun
            holder.packingFee += marketBean.cartBean[position].packing_fee * marketBean.cartBean[position].cart_nun
            holder.tvPackingFee.text = "¥" + "%.2f".format(holder.packingFee / 100.0)
            holder.tvMarketTotalPrice.text = "¥" + "%.2f".format((holder.total + holder.packingFee) / 100.0)
        } else {
            // Unchecking any single item also clears the group's main checkbox.
            holder.cbMarketMain.isChecked = false
            holder.total -= marketBean.cartBean[position].price * marketBean.cartBean[position].cart_nun
            holder.packingFee -= marketBean.cartBean[position].packing_fee * marketBean.cartBean[position].cart_nun
            holder.tvPackingFee.text = "¥" + "%.2f".format(holder.packingFee / 100.0)
            holder.tvMarketTotalPrice.text = "¥" + "%.2f".format((holder.total + holder.packingFee) / 100.0)

        }
    }
}
