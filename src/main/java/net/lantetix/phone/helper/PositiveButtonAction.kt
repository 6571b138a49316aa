/*
 * Handles the dialog's positive button by launching the helper's permission launcher for this
 * stage's single permission, or does nothing when the launcher is null.
 */
package net.lantetix.phone.helper

/**
 * Dialog [android.content.DialogInterface.OnClickListener] 的點擊處理
 */
internal class PositiveButtonAction(
    private val helper: AppLaunchPermissionHelper,
    private val stage: AppLaunchPermissionHelper.PermissionStage
) : () -> Unit {
    override fun invoke() {
        helper.permissionLauncher?.launch(arrayOf(stage.permission))
    }
}
