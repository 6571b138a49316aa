/*
 * Runs SingleChannelFragment.refreshWeather only when the coarse location permission is granted.
 * refreshWeatherWithPermissionCheck calls it at once if the permission is held, or else requests
 * the permission with code 0. The fragment must pass the result on to onRequestPermissionsResult.
 * On a grant that function refreshes the weather; otherwise it picks the never-ask or the denied
 * handler.
 */
@file:JvmName("SingleChannelFragmentPermissionsDispatcher")

package net.lantetix.phone.app.view.fragment

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val WithPermissionCheck_PERMISSION_COARSE_LOCATION: Array<String> =
    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)

private const val REQUEST_REFRESH_WEATHER = 0

fun SingleChannelFragment.refreshWeatherWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *WithPermissionCheck_PERMISSION_COARSE_LOCATION)) {
        refreshWeather()
    } else {
        requestPermissions(WithPermissionCheck_PERMISSION_COARSE_LOCATION, REQUEST_REFRESH_WEATHER)
    }
}

fun SingleChannelFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REFRESH_WEATHER -> {
            // Requires every entry in grantResults to be granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshWeather()
            } else {
                // A denial with no rationale to show means the user chose not to be asked again,
                // so the never-ask handler runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *WithPermissionCheck_PERMISSION_COARSE_LOCATION)) {
                    onWeatherPermissionNeverAsk()
                } else {
                    onWeatherPermissionDenied()
                }
            }
        }
    }
}
