/*
 * Runs an action at once when the camera permission is already held; otherwise shows the system
 * permission request under request code 1001.
 */
package com.calnovex.paotuan.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    private const val REQUEST_CAMERA = 1001

    /** Runs [onGranted] when the camera may be used, else asks for it. */
    fun requestCameraPermission(activity: Activity, onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            // onGranted is not run on this path; the user's answer goes to the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }
}
