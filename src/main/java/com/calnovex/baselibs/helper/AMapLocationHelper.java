/*
 * Wraps a single AMap location client that takes one high-accuracy fix per start call and reports
 * city, address and area-of-interest data through a caller-supplied callback. start stores the
 * callback and restarts the client. onLocationChanged then saves the fix in the static meLatLng.
 * It reports either the fix's own address fields or, when the fix has no area code, the fields
 * from an asynchronous reverse-geocode. Each reporting path stops the client afterwards. The
 * position lives in a process-wide static, so getMeLatLng returns the last fix or a fixed fallback
 * coordinate.
 */
package com.calnovex.baselibs.helper;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calnovex.baselibs.utils.LogUtils;

public class AMapLocationHelper implements AMapLocationListener {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed instance to other threads.
     */
    private static volatile AMapLocationHelper aMapLocationHelper;
    /**
     * Last known position, written through setMeLatLng on each successful fix; public and static,
     * so any code can read or replace it.
     */
    public static LatLng meLatLng;

    /**
     * Only the first call's context is used to build the client; later calls return the existing
     * instance and ignore their argument.
     */
    public static AMapLocationHelper getInstance(Context context) {
        if (aMapLocationHelper == null) {
            synchronized (AMapLocationHelper.class) {
                if (aMapLocationHelper == null) {
                    aMapLocationHelper = new AMapLocationHelper(context);
                }
            }
        }
        return aMapLocationHelper;
    }

    /**
     * Never returns null: before any successful fix it stores and returns a fixed fallback
     * coordinate, which stays until a fix or setMeLatLng overwrites it.
     */
    public LatLng getMeLatLng() {
        if (meLatLng == null) {
            meLatLng = new LatLng(31.176936, 121.388452);
        }
        return meLatLng;
    }

    public static void setMeLatLng(LatLng meLatLng) {
        AMapLocationHelper.meLatLng = meLatLng;
    }

    /**
     * 地图定位服务对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Built once in the constructor and applied again on every start call.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Reverse geocoder, used only when a fix arrives without an area code.
     */
    private GeocodeSearch mGeocodeSearch;

    /**
     * 初始化 AMapLocationHelper
     *
     * @param context 上下文
     */
    AMapLocationHelper(Context context) {

        mLocationClient = new AMapLocationClient(context);

        //设置使用的lisener
        mLocationClient.setLocationListener(this);

        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        // 设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置为单次定位
        mLocationOption.setOnceLocation(true);

        // 设置是否获取最新定位
        mLocationOption.setOnceLocationLatest(true);


        // 设置定位间隔
        mLocationOption.setInterval(1000);

        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        //将用于进行模拟定位的标志位设置为true
        mLocationOption.setMockEnable(true);

        //关闭缓存
        mLocationOption.setLocationCacheEnable(false);

        mGeocodeSearch = new GeocodeSearch(context);
    }


    /**
     * 启动定位
     */
    public void start(final OnLocationCallback onLocationCallback) {
        // The callback is replaced on each call, so only the latest caller receives the next
        // result delivered by onLocationChanged.
        this.onLocationCallback = onLocationCallback;
        // Stopping before starting drops any request still running, so the single fix that follows
        // uses the current options and callback.
        if (mLocationClient != null) {
            // 给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // 停止上次的定位
            mLocationClient.stopLocation();
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Set by start and read both in onLocationChanged and inside the reverse-geocode listener.
     */
    private OnLocationCallback onLocationCallback;

    /**
     * Error code 0 means success; any other code is only logged, no callback fires, and the client
     * is not stopped here.
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                String currentLocation = aMapLocation.getAddress();
                String city = aMapLocation.getCity();//城市信息
                LogUtils.d("City:" + city + "Longitude:" + aMapLocation.getLongitude() + ", Latitude:" + aMapLocation.getLatitude());
                LogUtils.d("aMapLocation:" + aMapLocation);
                // The coordinate is stored before either branch, so getMeLatLng in the callbacks
                // returns this fix rather than the fallback.
                setMeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                // 定位结果没有地区编码时，通过逆地理编码补全地址信息
                if (TextUtils.isEmpty(aMapLocation.getAdCode())){
                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Searches within a 200 m radius of the fix, using the AMap coordinate system.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                    mGeocodeSearch.getFromLocationAsyn(query);
                    mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            // A failed search or an empty result falls back to the original fix's
                            // own fields, the same values the else branch reports.
                            if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                onLocationCallback.onCityInfo(aMapLocation.getCity(), aMapLocation.getAddress(), aMapLocation.getAoiName(),
                                        getMeLatLng(), aMapLocation.getAoiName());
                                mLocationClient.stopLocation();
                                return;
                            }
                            String cityCode = regeocodeResult.getRegeocodeAddress().getAdCode();//获取区域code
                            String proCode = regeocodeResult.getRegeocodeAddress().getCityCode();//获取当前区域的城市code
                            String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                            String city = regeocodeResult.getRegeocodeAddress().getCity();
                            // Takes the first area of interest, or an empty string when the list
                            // is null or empty.
                            String aoiName = regeocodeResult.getRegeocodeAddress().getAois() == null || regeocodeResult.getRegeocodeAddress().getAois().isEmpty()
                                    ? "" : regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName();
                            LogUtils.d("City:" + city + "aoiName:" + aoiName + ", formatAddress:" + addressName);
                            // The area-of-interest name is passed both as area and as name.
                            onLocationCallback.onCityInfo(city, addressName, aoiName, getMeLatLng(), aoiName);
                            mLocationClient.stopLocation();

                        }
                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                        }
                    });
                }
                else {
                    // The fix already carries an area code, so its own city, address and AOI name
                    // are reported without a geocode round trip.
                    onLocationCallback.onCityInfo(aMapLocation.getCity(), aMapLocation.getAddress(), aMapLocation.getAoiName(),
                            getMeLatLng(), aMapLocation.getAoiName());
                    mLocationClient.stopLocation();
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息。
                LogUtils.d("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Receives one result per successful fix; every call made here passes the same AOI value as
     * both area and name.
     */
    public interface OnLocationCallback {
        void onCityInfo(String city, String address, String area, LatLng meLatLng, String name);
    }
}
