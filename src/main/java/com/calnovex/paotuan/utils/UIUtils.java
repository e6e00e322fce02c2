package com.calnovex.paotuan.utils;

import com.calnovex.baselibs.utils.FastFrame;

public class UIUtils {
    /**
     * 读取字符串资源，按参数格式化
     */
    public static String getString(int resId, Object... args) {
        return FastFrame.getApplication().getString(resId, args);
    }
}
