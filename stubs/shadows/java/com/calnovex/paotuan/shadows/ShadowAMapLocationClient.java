// Stand-in for the location device behind AMap's location client (AMapLocationClient): it hands the listener, on the
// main thread, the location in the setting paotuan.location ("lat,lng"; by default the backend seed's school; "none"
// for no fix, an error location), once or every interval as the option says, with the city, address and area of
// interest from AMapPlaces when the option asks for the address (without them when the place data can't be read,
// as a fix without network).
package com.calnovex.paotuan.shadows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    static final String DEFAULT_LOCATION = "39.9990,116.3105";
    /** The radius (m) within which a school counts as the area the location is in. */
    private static final float AREA_RADIUS = 1000;

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private int run;                    // a fix of an earlier start, still on its way, is dropped

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @Implementation
    protected void startLocation() {
        if (started) return;
        started = true;
        locate();
    }

    @Implementation
    protected void stopLocation() {
        started = false;
        run++;
    }

    private void locate() {
        String setting = System.getProperty("paotuan.location", DEFAULT_LOCATION);
        AMapLocation location = new AMapLocation("lbs");
        boolean fix = !"none".equals(setting);
        if (fix) {
            String[] at = setting.split(",");
            location.setLatitude(Double.parseDouble(at[0].trim()));
            location.setLongitude(Double.parseDouble(at[1].trim()));
            location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        } else {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("no fix (paotuan.location is none)");
        }
        boolean needAddress = fix && option.isNeedAddress();
        int thisRun = run;
        AMapPlaces.async(() -> needAddress
                ? AMapPlaces.regeocode(new LatLonPoint(location.getLatitude(), location.getLongitude()), AREA_RADIUS) : null,
                (address, error) -> {
                    if (!started || thisRun != run) return;
                    if (address != null) fill(location, address);
                    if (option.isOnceLocation()) started = false;
                    else new Handler(Looper.getMainLooper()).postDelayed(() -> { if (started && thisRun == run) locate(); }, option.getInterval());
                    if (listener != null) listener.onLocationChanged(location);
                });
    }

    private static void fill(AMapLocation location, RegeocodeAddress address) {
        location.setCity(address.getCity());
        location.setAddress(address.getFormatAddress());
        if (!address.getAois().isEmpty()) location.setAoiName(address.getAois().get(0).getAoiName());
    }
}
