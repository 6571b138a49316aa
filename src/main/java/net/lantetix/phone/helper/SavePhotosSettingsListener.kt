/*
 * Dialog button handler that reports the save as failed, then opens this app's system settings
 * screen for a result.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.DialogInterface

import net.lantetix.phone.utils.SystemSettingLauncher

internal class SavePhotosSettingsListener(
    private val helper: SavePhotosHelper,
    private val activity: Activity
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // Failure is reported before leaving, so the callback does not wait on the settings
        // screen.
        helper.savePhotosCallback.onSavePhotosResult(false)
        // 4102: request code for returning from the app settings screen
        SystemSettingLauncher.gotoAppSettingsForResult(activity, 4102)
    }
}
