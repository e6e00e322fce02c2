/*
 * Saves and reads an integer identity type in shared preferences through SharedPreferenceUtil,
 * behind a lazily created singleton. -1 means no identity has been chosen.
 */
package com.calnovex.baselibs.utils;

import android.content.Context;

/**
 * 该工具可以去除，只是做了常用的SP存取
 */

public class IdTypeUtil {

    private static IdTypeUtil idTypeUtil;
    private int currentType = -1;   // 当前的身份 -1：未选择身份

    private String SHARED_IDENTITY = "identity";
    private String KEY_TYPE = "identity_type";

    /**
     * Only the context passed to the first getInstance call reaches this constructor, so later
     * contexts are ignored.
     */
    public IdTypeUtil(Context context) {
        SharedPreferenceUtil.init(context);
    }

    public static IdTypeUtil getInstance(Context context) {
        if (idTypeUtil == null) {
            synchronized (IdTypeUtil.class) {
                if (idTypeUtil == null) {
                    idTypeUtil = new IdTypeUtil(context);
                }
            }
        }
        return idTypeUtil;
    }

    // 得到身份信息
    public int getCurrentType() {
        // The stored value is read again on each call and refreshes the cached field. It gives -1
        // when nothing has been saved yet.
        currentType = SharedPreferenceUtil.read(SHARED_IDENTITY,KEY_TYPE,-1);
        return currentType;
    }

    // 将身份信息存储到本地
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        // Writes to the same file and key that getCurrentType reads.
        SharedPreferenceUtil.write(SHARED_IDENTITY,KEY_TYPE,currentType);
    }
}
