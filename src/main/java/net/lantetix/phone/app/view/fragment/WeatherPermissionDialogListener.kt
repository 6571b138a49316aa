/*
 * Button handler for a dialog on SingleChannelFragment. Both modes clear shouldExplainPermission;
 * mode 0 then fetches the weather city, and other modes refresh the weather with a permission
 * check. The button that was pressed does not change the outcome.
 */
package net.lantetix.phone.app.view.fragment

import android.content.DialogInterface

internal class WeatherPermissionDialogListener(val fragment: SingleChannelFragment, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // The flag is cleared before the follow-up call, so any check inside that call
                // already sees it as false.
                fragment.shouldExplainPermission = false
                fragment.fetchWeatherCity()
            }
            else -> {
                fragment.shouldExplainPermission = false
                fragment.refreshWeatherWithPermissionCheck()
            }
        }
    }
}
