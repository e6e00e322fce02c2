/*
 * Click handler that pops the navigation back stack, using the controller found from the clicked
 * view, which must not be null.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View
import androidx.navigation.Navigation

object BusinessNestedFragmentBackClickListener : View.OnClickListener{
    override fun onClick(v: View?) {
        Navigation.findNavController(v!!).navigateUp()
    }
}
