/*
 * Handles picks in the receiving-address popup. Choosing an entry dismisses the popup, stores its
 * index in the fragment's currentAddressPosition and redraws the address labels the same way
 * showAddressList does. Choosing add dismisses the popup and navigates to the add-address screen.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.widget.TextView
import androidx.navigation.Navigation

import com.calnovex.paotuan.R
import com.calnovex.paotuan.widgets.PopupAddress

class AlmightyBrotherSubmitOrderFragmentAddressPopupListener internal constructor(
    private val closure: AlmightyBrotherSubmitOrderFragmentAddressClickListener,
    private val popupAddress: PopupAddress
) : PopupAddress.PopupListener {

    /**
     * Resolved through the click listener on every access, so it always refers to that listener's
     * fragment.
     */
    private val fragment: AlmightyBrotherSubmitOrderFragment
        get() = closure.fragment

    /**
     * position indexes fragment.addressBeanList directly, so it must lie within the list's current
     * size.
     */
    override fun onTypeClick(position: Int) {
        fragment.currentAddressPosition = position
        popupAddress.dismiss()
        fragment.view!!.findViewById<TextView>(R.id.tv_over_address).text =
            String.format(
                "%s%s",
                fragment.addressBeanList[position].address,
                fragment.addressBeanList[position].address_detail
            )
        if (fragment.addressBeanList[position].sex == 1) {
            fragment.view!!.findViewById<TextView>(R.id.tv_over_name_phone).text =
                String.format(
                    "%s%s%s",
                    fragment.addressBeanList[position].name,
                    "(先生)",
                    fragment.addressBeanList[position].phone
                )
        } else {
            fragment.view!!.findViewById<TextView>(R.id.tv_over_name_phone).text =
                String.format(
                    "%s%s%s",
                    fragment.addressBeanList[position].name,
                    "(女士)",
                    fragment.addressBeanList[position].phone
                )
        }
    }

    override fun onAddClick() {
        // Dismissing first keeps the popup from staying open over the add-address destination.
        popupAddress.dismiss()
        Navigation.findNavController(fragment.view!!).navigate(R.id.addAddressFragment)
    }

}
