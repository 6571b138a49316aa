/*
 * Forwards the permission request's granted flag to the helper. Both branches of the mode switch
 * make the same call, so mode does not change the outcome.
 */
package app.emi

import androidx.activity.result.ActivityResultCallback

import net.lantetix.phone.helper.PermissionHelper

class PermissionResultCallback(
    private val helper: PermissionHelper,
    private val mode: Int
): ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        when(mode) {
            0 -> helper.onPermissionResult(result)
            else -> helper.onPermissionResult(result)
        }
    }
}
