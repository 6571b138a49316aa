/*
 * Function object that passes the entered string to the helper's onPositiveButtonClicked.
 */
package app.emi

import net.lantetix.phone.helper.NoAdSettingHelper

internal class PositiveButtonRef(private val helper: NoAdSettingHelper) : (String) -> Unit {
    override fun invoke(key: String) {
        helper.onPositiveButtonClicked(key)
    }
}
