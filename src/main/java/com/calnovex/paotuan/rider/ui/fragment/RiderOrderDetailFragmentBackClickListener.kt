/*
 * Stateless click handler that navigates up one level in the NavController of the clicked view.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View

import androidx.navigation.Navigation

internal object RiderOrderDetailFragmentBackClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Navigation.findNavController(v).navigateUp()
    }
}
