package com.calnovex.paotuan.ui.fragment.almightybrother

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.calnovex.baselibs.utils.LogUtils

object AlmightyBrotherOrderDetailFragmentInitViewClosure3 : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        LogUtils.d("---onMarkerClick---")
        return true
    }

}
