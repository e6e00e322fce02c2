/*
 * Click handler that navigates to the market destination through the navigation controller found
 * from the clicked view, which must not be null.
 */
package com.calnovex.paotuan.ui.fragment.home

import android.view.View
import androidx.navigation.Navigation
import com.calnovex.paotuan.R

object BusinessDetailFragmentSettlementClickListener : View.OnClickListener{
    override fun onClick(v: View?) {
        Navigation.findNavController(v!!).navigate(R.id.marketFragment)
    }
}
