/*
 * Handles clicks on a BarcodeFragment according to kind. Kind 0 opens the app settings screen for
 * a result, and any other kind resumes scanning and clears the shown results.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.utils.SystemSettingLauncher

class BarcodeClickListener(
    private val fragment: BarcodeFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val act = fragment.activity
                // The launch is skipped when the fragment has no activity or is being removed,
                // because settings cannot be started from a detached fragment.
                if (act != null && !fragment.isRemoving) {
                    // request code for the app settings screen
                    SystemSettingLauncher.gotoAppSettingsForResult(
                        act,
                        EtConst.REQUEST_CODE_PERMISSIONS
                    )
                }
                return
            }
            else -> {
                fragment.viewModel.resumeScan()
                fragment.clearResults()

                return
            }
        }
    }
}
