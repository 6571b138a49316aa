/*
 * Applies the outcome of the no-ad password check to the dialog, preference and unlock listener
 * held by a NoAdSettingHelper.
 */
package net.lantetix.phone.helper

import kotlin.coroutines.Continuation
import net.lantetix.phone.R

/**
 * Handles the result of the no-ad password check. [completion] is not used.
 */
internal class NoAdUnlockResultHandler(
    private val helper: NoAdSettingHelper,
    private val completion: Continuation<Unit>?
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(result: Boolean) {
        with(helper) {
            if (result) {
                // A correct password turns the setting on first, then closes the dialog and
                // notifies any unlock listener.
                preference.premium().displayNoAdSetting = true
                passwordDialog?.dialog?.dismiss()
                unlockListener?.onUnlocked()
            } else {
                // A wrong password keeps the dialog open and shows the error on its input field so
                // the user can retry.
                passwordDialog?.binding?.inputLayout?.error =
                    stringRes.toString(R.string.no_ad_setting_password_error)
            }
        }
    }
}
