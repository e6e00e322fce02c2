package com.calnovex.paotuan.rider.util;

import android.graphics.Color;

public class UIUtils {
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
