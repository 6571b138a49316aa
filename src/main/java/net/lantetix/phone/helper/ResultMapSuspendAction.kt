/*
 * Suspending wrapper that hands the stored permission-result map to the helper's result handling.
 */
package net.lantetix.phone.helper

/**
 * 根據存放權限結果的map作下一步處理
 */
internal class ResultMapSuspendAction(
    private val helper: AppLaunchPermissionHelper,
    private val resultMap: MutableMap<String, Boolean>
) {
    suspend operator fun invoke() {
        helper.handlePermissionResult(resultMap)
    }
}
