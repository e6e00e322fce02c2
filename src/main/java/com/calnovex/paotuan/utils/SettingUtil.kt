/*
 * Opens the phone dialer with the number filled in; the user still places the call.
 */
package com.calnovex.paotuan.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object SettingUtil {
    /** Opens the dialer with [phoneNum]. */
    fun callPhone(phoneNum: String?, activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")))
    }
}
