/*
 * Lets the user pick a product category from a popup that lists the fragment's
 * allShopCategoryList. The chosen name is shown in tv_category_name and its id is stored in
 * currentCategory. The popup can also hand off to the fragment's add-category popup.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import android.widget.TextView
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.widgets.PopupCategory

// 分类选择
internal class AddCommodityFragmentCategoryClickListener(private val fragment: AddCommodityFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val popupAddProductCategory = PopupCategory(fragment.requireActivity())
        popupAddProductCategory.show(R.id.rl_select_shop_category, fragment.allShopCategoryList)
        popupAddProductCategory.setPopupListener(object :
            PopupCategory.PopupListener {
            // position indexes allShopCategoryList, the same list passed to show, so the label and
            // currentCategory both come from one entry; its id is unwrapped with !! and converted
            // with toInt.
            override fun onTypeClick(position: Int) {
                popupAddProductCategory.dismiss()
                val tvCategoryName = fragment.requireView().findViewById(R.id.tv_category_name) as TextView
                tvCategoryName.text = fragment.allShopCategoryList[position].name
                fragment.currentCategory = fragment.allShopCategoryList[position].id!!.toInt()
            }

            override fun onTypeFocus(position: Int, isFocus: Boolean) {

            }

            override fun onAddCategory() {
                popupAddProductCategory.dismiss()
                fragment.showAddCategoryPopup()
            }
        })
    }
}
