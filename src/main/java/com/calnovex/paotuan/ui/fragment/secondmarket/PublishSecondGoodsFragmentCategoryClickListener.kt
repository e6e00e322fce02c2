/*
 * Opens the sub-category popup over the parent view when the category field is tapped. It reads
 * the list held by the fragment and passes the popup and this listener to
 * PublishSecondGoodsFragmentCategoryPopupListener.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.widgets.PopupSubCategory

/**
 * 点击分类弹窗
 * @property fragment PublishSecondGoodsFragment
 */
internal class PublishSecondGoodsFragmentCategoryClickListener(val fragment: PublishSecondGoodsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // An empty list shows a toast, and no popup is created.
        if (fragment.allSubCategoryList.size <= 0) {
            ToastUtils.showShort("分类为空")
            return
        }
        val category = PopupSubCategory(fragment.requireActivity())
        category.show(R.id.parent, fragment.allSubCategoryList)
        category.setPopupListener(PublishSecondGoodsFragmentCategoryPopupListener(this, category))
    }

}
