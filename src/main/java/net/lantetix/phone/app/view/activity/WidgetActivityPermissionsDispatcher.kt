/*
 * Refreshes the widget's weather only when coarse location is granted.
 * refreshWeatherWithPermissionCheck refreshes at once if the permission is already held; otherwise
 * it requests it under request code 1. The activity must forward the permission result to
 * onRequestPermissionsResult, which then refreshes or reports denial.
 */
@file:JvmName("WidgetActivityPermissionsDispatcher")

package net.lantetix.phone.app.view.activity

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Ties the permission request to its result branch below.
 */
private const val REQUEST_REFRESH_WEATHER: Int = 1

private val PERMISSION_REFRESH_WEATHER = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Results with any other request code are ignored.
 */
internal fun WidgetActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REFRESH_WEATHER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshWeather()
            } else {
                // After a denial, a false rationale flag means the user chose never ask again, so
                // the never-ask callback runs instead of the plain denial one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    onWeatherPermissionNeverAsk()
                } else {
                    onWeatherPermissionDenied()
                }
            }
        }
        else -> {
        }
    }
}

internal fun WidgetActivity.refreshWeatherWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    ) {
        refreshWeather()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_REFRESH_WEATHER, REQUEST_REFRESH_WEATHER)
    }

}
