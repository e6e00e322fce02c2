/*
 * Application subclass that keeps process-wide state in its companion object; its lifecycle
 * overrides only call the superclass.
 */
package com.calnovex.paotuan.rider

import android.app.Application
import android.content.Context

import com.calnovex.paotuan.rider.bean.AuthBean

class RiderApp : Application() {

    companion object{
        /**
         * Null until something assigns it; both coordinates start at 0.0.
         */
        var authBean: AuthBean? = null
        var latitude = 0.0
        var longitude = 0.0
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    private fun setDebug(): Boolean {
        return false
    }
}
