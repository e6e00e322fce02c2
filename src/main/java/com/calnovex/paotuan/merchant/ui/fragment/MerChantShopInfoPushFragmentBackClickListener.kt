/*
 * Shared click listener that moves the clicked view's navigation controller back one destination.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.view.View
import androidx.navigation.Navigation

/**
 * 返回监听
 */
internal object MerChantShopInfoPushFragmentBackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigateUp()
    }
}
