/*
 * Acts on a save-photos data check: a Pass downloads at once when EtEnvironment.isAtLeastVersionQ
 * holds, otherwise it first asks for write-storage permission; any other result reports failure to
 * the callback.
 */
package net.lantetix.phone.helper

import android.Manifest
import android.app.Activity

import net.lantetix.module.utils.EtEnvironment

internal class SavePhotosCheckCoroutine(
    private val checkResult: SavePhotosHelper.DataCheckResult,
    private val helper: SavePhotosHelper,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        when (checkResult) {
            is SavePhotosHelper.DataCheckResult.Pass -> if (EtEnvironment.isAtLeastVersionQ) {
                helper.internalDownloadToDownloads(activity, checkResult)
            } else {
                // Nothing is reported from this branch, and if permissionHelper is null nothing
                // happens at all.
                helper.permissionHelper
                    ?.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            else -> {
                helper.savePhotosCallback.onSavePhotosResult(false)
            }
        }
    }
}
