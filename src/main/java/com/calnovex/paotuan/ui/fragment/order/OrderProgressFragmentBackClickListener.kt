/*
 * Click handler that navigates up one destination in the clicked view's navigation controller.
 */
package com.calnovex.paotuan.ui.fragment.order

import android.view.View
import androidx.navigation.Navigation

internal object OrderProgressFragmentBackClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Navigation.findNavController(view).navigateUp()
    }
}
