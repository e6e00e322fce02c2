/*
 * Holds process-wide shop state (id, coordinates and cached shop info) in mutable companion fields
 * that any code can read or replace. Both lifecycle overrides only call super.
 */
package com.calnovex.paotuan.merchant

import android.app.Application
import android.content.Context

import com.calnovex.paotuan.merchant.bean.ShopInfoBean

class MerChantApp : Application() {

    companion object {

        /**
         * Empty until some caller assigns it. Nothing in this class sets it.
         */
        var shopId = ""

        var longitude = 0.0

        var latitude = 0.0


        var shopInfoBean:ShopInfoBean? = null
    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

    }

    private fun setDebug(): Boolean{
        return false
    }
}
