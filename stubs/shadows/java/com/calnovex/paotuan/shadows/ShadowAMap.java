// Stand-in for the map of AMap's renderer (AMap): keeps the markers, camera position, listeners and my-location
// settings the app gives it and draws nothing. With my location on, a location client (the location device,
// ShadowAMapLocationClient) feeds the my-location listener, as the real map's location layer does.
package com.calnovex.paotuan.shadows;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@Implements(AMap.class)
public class ShadowAMap {
    Context context;
    final List<Marker> markers = new ArrayList<>();
    AMap.InfoWindowAdapter infoWindowAdapter;
    private final UiSettings uiSettings = ReflectionHelpers.callConstructor(UiSettings.class, ClassParameter.from(IUiSettings.class, null));
    private int mapType = AMap.MAP_TYPE_NORMAL;
    private CameraPosition camera;
    private MyLocationStyle myLocationStyle;
    private AMapLocationClient locationClient;
    private AMap.OnMyLocationChangeListener myLocationListener;
    private AMap.OnMarkerClickListener markerClickListener;

    @Implementation
    protected UiSettings getUiSettings() {
        return uiSettings;
    }

    @Implementation
    protected void setMapType(int mapType) {
        // The type is only stored and changes nothing drawn, whereas AMap redraws the map in the
        // new type.
        this.mapType = mapType;
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        // The camera jumps straight to the update's position, with no animation or finish
        // callback, unlike AMap, which moves it gradually.
        camera = update.getCameraUpdateFactoryDelegate().cameraPosition;
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(null, options, "Marker" + markers.size());
        ((ShadowMarker) Shadow.extract(marker)).map = this;
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected void clear() {
        // Only the marker list is emptied; AMap's clear also removes the other overlays, which
        // this stub never keeps.
        markers.clear();
    }

    @Implementation
    protected void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Implementation
    protected void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    @Implementation
    protected void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (locationClient != null) locationClient.setLocationOption(locationOption());
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(location -> {
                if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
            });
            locationClient.setLocationOption(locationOption());
            locationClient.startLocation();
        } else if (!enabled && locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }

    /** Once for the styles that locate once (show, locate), else every interval of the style. */
    private AMapLocationClientOption locationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        if (myLocationStyle != null) {
            option.setOnceLocation(myLocationStyle.getMyLocationType() <= MyLocationStyle.LOCATION_TYPE_LOCATE);
            option.setInterval(myLocationStyle.getInterval());
        }
        return option;
    }
}
