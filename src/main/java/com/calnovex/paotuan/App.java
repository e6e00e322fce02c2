package com.calnovex.paotuan;

import android.app.Application;

import com.calnovex.baselibs.utils.FastFrame;
import com.calnovex.baselibs.utils.SharedPreferenceUtil;
import com.calnovex.paotuan.bean.PushCart;

import java.util.HashMap;

/**
 * The user side's application and its shared state: the cart being checked out, the cart entries
 * marked for deletion, the chosen location and school.
 */
public class App extends Application {

    public static PushCart pushCart = new PushCart();
    /** restaurant id -> marked, in the cart's edit mode */
    public static HashMap<Integer, Boolean> deleteCartData = new HashMap<>();
    /** sku id -> marked, in the cart's edit mode */
    public static HashMap<Integer, Boolean> deleteCartSkuData = new HashMap<>();
    /** the cart's mode: 0 checkout, 1 edit */
    public static int marketType = 0;
    public static boolean imEnable = false;
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    public static String currentSchool = "";

    @Override
    public void onCreate() {
        super.onCreate();
        FastFrame.init(this);
        SharedPreferenceUtil.init(this);
    }

    public static int getMarketType() {
        return marketType;
    }

    public static void setLatitude(double latitude) {
        App.latitude = latitude;
    }

    public static void setLongitude(double longitude) {
        App.longitude = longitude;
    }

    public static void setCurrentSchool(String currentSchool) {
        App.currentSchool = currentSchool;
    }
}
