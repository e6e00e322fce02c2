/*
 * Stateless click handler that navigates from the clicked view along the rider_to_settings action
 * of its NavController.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View

import androidx.navigation.Navigation

import com.calnovex.paotuan.rider.R

internal object RiderFragmentSettingsClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigate(R.id.rider_to_settings)
    }
}
