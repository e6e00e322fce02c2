/*
 * Handles a tap in the sub-category popup: it closes the popup and shows the chosen entry's
 * category text in the brand field, which publishing sends as sub_category.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.widget.TextView
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.widgets.PopupSubCategory

class PublishSecondGoodsFragmentCategoryPopupListener internal constructor(
    private val owner: PublishSecondGoodsFragmentCategoryClickListener,
    private val popupSubCategory: PopupSubCategory
) :
    PopupSubCategory.PopupListener {
    override fun onTypeFocus(position: Int, hasFocus: Boolean) {
    }

    override fun onTypeClick(position: Int) {
        popupSubCategory.dismiss()
        // The position indexes the fragment's allSubCategoryList, which the category popup
        // rebuilt.
        owner.fragment.requireView().findViewById<TextView>(R.id.tv_market_brand).text = owner.fragment.allSubCategoryList[position].category
        LogUtils.d("toList${owner.fragment.allSubCategoryList[position]}")
    }

}
