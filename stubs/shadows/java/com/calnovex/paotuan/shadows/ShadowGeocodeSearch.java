// Stand-in for AMap's reverse-geocoding server (GeocodeSearch): answers from the backend stand-in's schools
// (AMapPlaces), through the listener on the main thread as the SDK does; a network error code when they can't be read.
package com.calnovex.paotuan.shadows;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GeocodeSearch.class)
public class ShadowGeocodeSearch {
    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        AMapPlaces.async(() -> new RegeocodeResult(query, AMapPlaces.regeocode(query.getPoint(), query.getRadius())),
                (result, error) -> {
                    // Every failure reports the network error code, where the SDK reports each
                    // failure's own code.
                    if (listener != null) listener.onRegeocodeSearched(result,
                            error == null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                });
    }
}
