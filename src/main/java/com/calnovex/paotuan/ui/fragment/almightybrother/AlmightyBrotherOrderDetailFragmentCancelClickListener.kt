/*
 * Click handler for cancelling an errand from its detail screen. It shows a cancel popup anchored
 * at tv_cancel_order_paotui. On confirmation it closes the popup and asks the fragment's presenter
 * to cancel the order whose id comes from the loaded detail bean.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.view.View
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OrderPaoTuiCancel
import com.calnovex.paotuan.widgets.PopupCancelOrder

class AlmightyBrotherOrderDetailFragmentCancelClickListener(private val fragment: AlmightyBrotherOrderDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {

        //取消订单弹窗
        PopupCancelOrder(fragment.requireActivity()).apply {
            show(R.id.tv_cancel_order_paotui)
            setPopupListener(object : PopupCancelOrder.PopupListener {
                override fun onCancelClick() {
                    dismiss()
                    val orderPaoTuiCancel = OrderPaoTuiCancel()
                    orderPaoTuiCancel.orderId = fragment.mPaoTuiDetailBean?.orderId
                    fragment.mPresenter?.cancelPaoTuiOrder(orderPaoTuiCancel)
                }
            })
        }

    }

}
