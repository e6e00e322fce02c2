/*
 * Handles a click on a BusinessGoodAdapter content row: it records the row as the holder's focus
 * position, then navigates to the business detail destination, passing the bean's current food.
 */
package com.calnovex.paotuan.ui.adapter.business

import android.os.Bundle
import android.view.View

import androidx.navigation.Navigation

import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BusinessGoodRightResponse

internal class BusinessGoodAdapterContentClickListener(private val holder: BusinessGoodAdapter.ContentViewHolder, private val bean: BusinessGoodRightResponse) :
    View.OnClickListener {
    override fun onClick(v: View) {
        holder.focusPosition = holder.adapterPosition
        try {
            val bundle = Bundle()
            // The detail screen receives the food as a Parcelable stored under the key "food".
            bundle.putParcelable("food", bean.getCurrentFood())
            Navigation.findNavController(v).navigate(R.id.main_to_business_detail, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
