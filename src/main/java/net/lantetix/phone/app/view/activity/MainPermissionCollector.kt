/*
 * Collects permission stages, doing nothing when the main screen has no permission helper.
 */
package net.lantetix.phone.app.view.activity

internal suspend fun Main.collectPermissionStages() {
    permissionHelper?.collectPermissionStage()
}
