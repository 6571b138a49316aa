package net.lantetix.phone.helper

import net.lantetix.phone.R

internal class NoAdUnlockResultHandler(
    private val helper: NoAdSettingHelper
) {

    suspend operator fun invoke(result: Boolean) {
        with(helper) {
            // True persists the unlock, closes the dialog and notifies the listener; false leaves
            // the dialog open showing an error.
            if (result) {
                preference.premium().displayNoAdSetting = true
                passwordDialog?.dialog?.dismiss()
                unlockListener?.onUnlocked()
            } else {
                passwordDialog?.binding?.inputLayout?.error =
                    stringRes.toString(R.string.no_ad_setting_password_error)
            }
        }
    }
}
