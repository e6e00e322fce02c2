/*
 * Navigates up from whichever view was clicked, using the NavController found through that view's
 * hierarchy.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import androidx.navigation.Navigation

// 头部返回
internal object AddCommodityFragmentBackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Navigation.findNavController(v!!).navigateUp()
    }
}
