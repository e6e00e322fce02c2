// Stand-in for AMap's map renderer behind MapView (a GL surface over a native engine, which can't run under
// Robolectric): creating the view makes no renderer, and the view hands back one map (ShadowAMap) that keeps what
// the app gives it.
package com.calnovex.paotuan.shadows;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.autonavi.amap.mapcore.interfaces.IAMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    @RealObject
    private MapView view;
    private AMap map;

    @Implementation
    protected void onCreate(Bundle state) {
    }

    @Implementation
    protected AMap getMap() {
        if (map == null) {
            map = ReflectionHelpers.callConstructor(AMap.class, ClassParameter.from(IAMap.class, null));
            ((ShadowAMap) Shadow.extract(map)).context = view.getContext();
        }
        return map;
    }
}
