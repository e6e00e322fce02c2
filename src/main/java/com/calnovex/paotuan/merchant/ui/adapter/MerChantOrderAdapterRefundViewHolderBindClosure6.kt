/*
 * Handles an address lookup for a refund row: it logs the data, builds the title from sex, masks
 * the phone and sets tvNamePhone.
 */
package com.calnovex.paotuan.merchant.ui.adapter

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.merchant.bean.AddressBean
import com.calnovex.paotuan.merchant.bean.HttpResult

class MerChantOrderAdapterRefundViewHolderBindClosure6(private val viewHolder: MerChantOrderAdapter.RefundViewHolder) :
    Function1<HttpResult<AddressBean>, Unit> {
    override fun invoke(it: HttpResult<AddressBean>) {
        LogUtils.d("getAddressesById" + it.data)
        val sexStr = if (it.data.sex == 1) "男士" else "女士"
        // The middle digits are replaced by four asterisks, whatever their count: 13812345678
        // gives 138****5678, and a 7-digit 1234567 gives 123****4567.
        val phoneStr = String.format(
            "%s****%s",
            it.data.phone?.substring(0, 3),
            it.data.phone?.substring(it.data.phone!!.length - 4, it.data.phone!!.length)
        )
        viewHolder.tvNamePhone.text = String.format("%s（%s）%s", it.data.name, sexStr, phoneStr)
    }
}
