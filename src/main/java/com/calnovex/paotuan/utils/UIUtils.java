/*
 * Static helpers that read string resources through the application context and turn color text
 * into color ints.
 */
package com.calnovex.paotuan.utils;

import android.graphics.Color;

import com.calnovex.baselibs.utils.FastFrame;

public class UIUtils {
    /**
     * 读取字符串资源，按参数格式化
     */
    public static String getString(int resId, Object... args) {
        return FastFrame.getApplication().getString(resId, args);
    }

    /**
     * 解析颜色，无法解析时为透明
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // Text that Color.parseColor rejects yields a fully transparent color instead of an
            // exception.
            return Color.TRANSPARENT;
        }
    }
}
