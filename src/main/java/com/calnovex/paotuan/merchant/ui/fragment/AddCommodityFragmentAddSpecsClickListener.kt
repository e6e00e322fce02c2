/*
 * Opens the spec-adding popup anchored at the add-specs button. When the user picks a spec, it
 * closes the popup, appends that SpecsBean to the fragment's allShopSpecsList and refreshes
 * shopSpecsAdapter so the new entry is listed.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.SpecsBean
import com.calnovex.paotuan.merchant.widgets.PopupAddSpecs

// 规格添加
internal class AddCommodityFragmentAddSpecsClickListener(private val fragment: AddCommodityFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val popup = PopupAddSpecs(fragment.requireActivity())
        popup.show(R.id.button_add_specs)
        popup.setPopupListener(object :
            PopupAddSpecs.PopupListener {
            override fun onTypeClick(specsBean: SpecsBean) {
                popup.dismiss()
                fragment.allShopSpecsList.add(specsBean)
                fragment.shopSpecsAdapter?.notifyDataSetChanged()
            }
        })
    }
}
