// Stand-in for the media picker library's PermissionHelper (not its code): a plain runtime permission request.
package com.doris.media.picker.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionHelper {

    interface Callback {
        fun onGranted()
        fun onDenied() {}
    }

    /** Runs onGranted when every permission is held, else asks for them (description: why). */
    @JvmStatic
    fun request(activity: Activity, description: String, callback: Callback, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        (activity as ComponentActivity).activityResultRegistry
            .register("permission", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                if (result.isNotEmpty() && result.values.all { it }) callback.onGranted() else callback.onDenied()
            }.launch(arrayOf(*permissions))
    }
}
