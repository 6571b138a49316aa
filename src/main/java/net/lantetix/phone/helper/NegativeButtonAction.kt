/*
 * Handles the dialog's negative button by marking the stage's permission as finished in the
 * helper's state map, then resuming processing.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.launch

/**
 * Dialog [android.content.DialogInterface.OnClickListener] 的點擊處理
 */
internal class NegativeButtonAction(
    private val helper: AppLaunchPermissionHelper,
    private val stage: AppLaunchPermissionHelper.PermissionStage
) : () -> Unit {
    override fun invoke() {
        helper.updatePermissionStateMap(
            AppLaunchPermissionHelper.PermissionStage.Finish(
                permission = stage.permission
            )
        )
        // With no lifecycle scope, the Finish state stays recorded but processing is not resumed.
        helper.permissionDelegate.lifecycleScope?.launch {
            helper.continueProcessingIfNeeded()
        }
    }
}
