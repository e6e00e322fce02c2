/*
 * Marker click listener for the order detail map that only logs each tap.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.calnovex.baselibs.utils.LogUtils

object AlmightyBrotherOrderDetailFragmentMarkerClickListener : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        LogUtils.d("---onMarkerClick---")
        // Returning true marks the click as consumed, so the map's default marker handling does
        // not run.
        return true
    }

}
