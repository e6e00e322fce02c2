// Stand-in for the map renderer's on-map controls (UiSettings): the zoom and my-location buttons are kept on or off, not drawn.
package com.calnovex.paotuan.shadows;

import com.amap.api.maps.UiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UiSettings.class)
public class ShadowUiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    @Implementation
    protected void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    @Implementation
    protected void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
