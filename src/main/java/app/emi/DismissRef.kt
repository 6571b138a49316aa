/*
 * Function object that forwards each call to the helper's onDismiss.
 */
package app.emi

import net.lantetix.phone.helper.NoAdSettingHelper

internal class DismissRef(private val helper: NoAdSettingHelper) : () -> Unit {
    override fun invoke() {
        helper.onDismiss()
    }
}
