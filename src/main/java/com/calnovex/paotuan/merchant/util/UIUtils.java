package com.calnovex.paotuan.merchant.util;

import android.graphics.Color;

public class UIUtils {
    /**
     * 解析颜色，无法解析时为透明
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
