/*
 * Click handler for the address row on the order-confirm screen, showing a popup of the fragment's
 * addressBeanList. Picking a row records its index on the fragment and writes that address and its
 * contact into the screen's text views. The add entry instead closes the popup and navigates to
 * addAddressFragment.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.calnovex.paotuan.R
import com.calnovex.paotuan.widgets.PopupAddress

class BusinessConfirmOrderFragmentAddressClickListener (val fragment: BusinessConfirmOrderFragment) :View.OnClickListener{
    override fun onClick(v: View?) {
        val address = PopupAddress(fragment.requireActivity())
        address.show(R.id.ll_select_address, fragment.addressBeanList)
        address.setPopupListener(object : PopupAddress.PopupListener {
            override fun onTypeClick(pos: Int) {
                fragment.currentAddressPosition = pos
                address.dismiss()
                // Address and detail are joined with no separator, e.g. 北方理工大学 and 3号楼 give
                // 北方理工大学3号楼.
                fragment.requireView().findViewById<TextView>(R.id.tv_address_details).text = fragment.addressBeanList[pos].address + fragment.addressBeanList[pos].address_detail
                // Sex 1 shows 先生; any other value, 0 included, shows 女士.
                if (fragment.addressBeanList[pos].sex == 1) fragment.requireView().findViewById<TextView>(R.id.tv_name_phone).text = fragment.addressBeanList[pos].name + "(先生)" + fragment.addressBeanList[pos].phone
                else fragment.requireView().findViewById<TextView>(R.id.tv_name_phone).text = fragment.addressBeanList[pos].name + "(女士)" + fragment.addressBeanList[pos].phone
            }

            override fun onAddClick() {
                address.dismiss()
                Navigation.findNavController(fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_address)).navigate(R.id.addAddressFragment)
            }

        })
    }

}
