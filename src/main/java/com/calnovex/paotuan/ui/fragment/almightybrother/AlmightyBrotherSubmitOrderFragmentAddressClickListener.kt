/*
 * Opens an address-picker popup for the submit-order fragment when its view is clicked. The popup
 * is shown with the fragment's address list first, and then given a listener built from this click
 * listener and the popup.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.view.View

import com.calnovex.paotuan.R
import com.calnovex.paotuan.widgets.PopupAddress

internal class AlmightyBrotherSubmitOrderFragmentAddressClickListener(val fragment: AlmightyBrotherSubmitOrderFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        val popupAddress = PopupAddress(activity)
        popupAddress.show(R.id.tv_brother_get_address_title, fragment.addressBeanList)
        popupAddress.setPopupListener(AlmightyBrotherSubmitOrderFragmentAddressPopupListener(this, popupAddress))
    }

}
