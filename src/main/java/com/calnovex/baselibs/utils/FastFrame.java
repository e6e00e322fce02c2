/*
 * Keeps the Application and a debug flag in static fields so any code can reach them without a
 * context. One of the init overloads has to run before getApplication is called.
 */
package com.calnovex.baselibs.utils;

import android.app.Application;

/**
 * @describe 保存全局 Application 和调试标志
 */
public class FastFrame {
    private static Application mApplication;
    public static boolean isDebug;

    /**
     * 初始化工作，使用任何方法之前必须先调用此方法
     *
     * @param application 上下文对象，尽量传入Application
     */
    public static void init(Application application) {
        mApplication = application;
    }

    /**
     * This overload also sets isDebug, while the one-argument init leaves it at its current value,
     * which is false by default.
     */
    public static void init(Application application, boolean debugActivity) {
        mApplication = application;
        isDebug = debugActivity;
    }

    public static Application getApplication() {
        if (null != mApplication) {
            return mApplication;
        }

        // Reached when getApplication is called before any init.
        throw new RuntimeException("FastFrame框架没有初始化，请在Applciation中调用init()，进行初始化");

    }
}
