/*
 * Marker tap handler for an AMap map that logs the tap and shows the marker's info window.
 * Returning true marks the tap as handled by this listener.
 */
package com.calnovex.paotuan.rider.ui.fragment

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.calnovex.baselibs.utils.LogUtils

internal object RiderOrderDetailFragmentMarkerClickListener : AMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        LogUtils.d("---onMarkerClick---")
        marker.showInfoWindow()
        return true
    }

}
