// Stand-in for a marker's part in AMap's renderer (Marker): removing takes it off its map (ShadowAMap); showing the
// info window asks the map's InfoWindowAdapter for the window's view, which is kept and not drawn.
package com.calnovex.paotuan.shadows;

import android.view.View;

import com.amap.api.maps.model.Marker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Marker.class)
public class ShadowMarker {
    @RealObject
    private Marker marker;
    ShadowAMap map;
    private View infoWindow;

    @Implementation
    protected void remove() {
        map.markers.remove(marker);
        infoWindow = null;
    }

    @Implementation
    protected void showInfoWindow() {
        if (map.infoWindowAdapter == null) return;
        infoWindow = map.infoWindowAdapter.getInfoWindow(marker);
        if (infoWindow == null) infoWindow = map.infoWindowAdapter.getInfoContents(marker);
    }
}
