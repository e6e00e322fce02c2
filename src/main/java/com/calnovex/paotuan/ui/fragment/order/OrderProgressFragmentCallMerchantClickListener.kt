/*
 * On click, builds a service-hours label and a phone number from the fragment's openingHours and
 * currentPhone, falling back to fixed defaults when either is empty. It then shows a call dialog
 * whose confirm button dials that number through the fragment.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.text.TextUtils
import android.view.View
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.ui.dialog.DialogCenter

internal class OrderProgressFragmentCallMerchantClickListener(private val fragment: OrderProgressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val openTimes: String
        openTimes = if (!TextUtils.isEmpty(fragment.openingHours)) {
            String.format("客服 (%s)", fragment.openingHours)
        } else {
            "客服 (早9:30 - 晚18:00)"
        }

        var phone = "4000000000"
        if (!TextUtils.isEmpty(fragment.currentPhone)) {
            phone = String.format("%s", fragment.currentPhone)
        }


        // The dialog is attached to the fragment's activity, so requireActivity throws if the
        // fragment is no longer attached when the click arrives.
        fragment.requireActivity().let { it ->
            DialogCenter.showCallPhone(openTimes, null, it, View.OnClickListener {
                //掉电话
                LogUtils.d("---确定退出----")
                fragment.callPhone(phone)
            }).showSelected()
        }

    }
}
