// Stand-in for AMap's POI search server (PoiSearch): answers the query (keyword, city, page) and bound from the
// backend stand-in's schools and shops (AMapPlaces), through the listener on the main thread as the SDK does;
// a network error code when they can't be read.
package com.calnovex.paotuan.shadows;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    @RealObject
    private PoiSearch search;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        PoiSearch.Query query = search.getQuery();
        PoiSearch.SearchBound bound = search.getBound();
        AMapPlaces.async(() -> AMapPlaces.search(query, bound), (result, error) -> {
            // Every failure reports the network error code, where the SDK reports each failure's
            // own code.
            if (listener != null) listener.onPoiSearched(result,
                    error == null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
        });
    }
}
