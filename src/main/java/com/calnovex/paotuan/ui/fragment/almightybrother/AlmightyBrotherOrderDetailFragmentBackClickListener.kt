/*
 * Stateless singleton click listener that navigates one step back using the clicked view's
 * NavController.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.view.View
import androidx.navigation.Navigation

//返回上一页
object AlmightyBrotherOrderDetailFragmentBackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigateUp()
    }

}
