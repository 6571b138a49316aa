/*
 * Provides a dialog value by variant: 0 builds a new cancelable loading progress dialog without
 * showing it, and others show the activity's dialog and return what show returns.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.R
import net.lantetix.phone.module.EtProgressDialog

internal class DarkModeDialogProvider(
    private val activity: DarkModeCheckerActivity,
    private val variant: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> EtProgressDialog.newSimple(activity, R.string.progress_loading)
                .setCancelable(true)
                .create()
            else -> activity.dialog.value.show()
        }
    }

}
