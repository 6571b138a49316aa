/*
 * Runs a runtime permission request as a small state machine. checkPermissions gives each
 * permission an Init, ShowRationale or Finish stage and launches one batch system request for
 * those not yet Finish. The launcher's result goes through handlePermissionResult, which records
 * Finish stages at once, queues the rest and sends one stage at a time over a channel that
 * collectPermissionStage must already be collecting. Each collected stage either moves on to the
 * next queued stage, asks the callback to show a rationale, or reruns the check for one
 * permission; onCompleted fires once nothing is left. release unregisters the launcher and closes
 * the channel, which ends the collector.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * 對接 Activity Result API 的輔助類別，用來協助申請權限週期控制。
 */
class AppLaunchPermissionHelper(
    activity: ComponentActivity,
    internal val callback: PermissionResult
) {
    private val tag = "AppLaunchPermissionHelper"
    /**
     * Created without a capacity, so it is a rendezvous channel: send suspends until
     * collectPermissionStage takes the stage.
     */
    private val stageChannel = Channel<PermissionStage>()
    /**
     * Holds the latest stage for each permission, and the last write wins. mutableMapOf keeps
     * insertion order, so the batch request asks in the caller's list order.
     */
    private val permissionStates = mutableMapOf<String, PermissionStage>()
    /**
     * FIFO queue of non-Finish stages taken from results. Stages are taken off the front one at a
     * time as each earlier stage finishes.
     */
    private val pendingStages = mutableListOf<PermissionStage>()
    /**
     * Gives the coroutine scope, context and rationale check used below, and is cleared in
     * release.
     */
    internal val permissionDelegate = ActivityPermissionDelegate(activity)
    /**
     * Registered while the helper is built, so the helper must be created before the activity is
     * started. The handler launches a coroutine because handlePermissionResult suspends on send;
     * if lifecycleScope is null, nothing runs for that result.
     */
    internal val permissionLauncher: ActivityResultLauncher<Array<String>>? =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            // 於生命週期範圍內處理授權結果。
            permissionDelegate.lifecycleScope?.launch {
                handlePermissionResult(result)
            }
        }

    /**
     * When onShowRationale is called, the flow only moves on once the caller runs one of the two
     * actions.
     */
    interface PermissionResult {
        /**
         * 權限流程跑完時觸發。
         */
        fun onCompleted()

        /**
         * 要求顯示權限說明時觸發。
         */
        fun onShowRationale(
            permission: String,
            positiveAction: () -> Unit,
            negativeAction: () -> Unit
        )
    }

    /**
     * Finish means granted, or denied with no rationale to show. After a result, such a permission
     * is not asked again.
     */
    sealed class PermissionStage(open val permission: String) {
        // 初始狀態。
        data class Init(override val permission: String) : PermissionStage(permission)

        // 顯示使用權限原因。
        data class ShowRationale(override val permission: String) : PermissionStage(permission)

        // 結束流程。
        data class Finish(override val permission: String) : PermissionStage(permission)
    }

    /**
     * Turns one launcher result into stages, records the finished ones and sends the next stage to
     * the collector.
     */
    internal suspend fun handlePermissionResult(map: Map<String, Boolean>) {
        val stages = map.map { (permission, isGoToNext) ->
            when {
                isGoToNext -> {
                    PermissionStage.Finish(permission)
                }
                // Denied, but the system still allows explaining why, so it is queued for the
                // rationale step.
                permissionDelegate.shouldShowRequestPermissionRationale(permission) -> {
                    PermissionStage.ShowRationale(permission)
                }
                else -> {
                    // Don't ask again => 結束流程。
                    PermissionStage.Finish(permission)
                }
            }
        }.also {
            it.forEach { stage ->
                if (stage is PermissionStage.Finish) {
                    // 結束流程直接更新 map。
                    updatePermissionStateMap(stage)
                } else {
                    // 待執行流程暫存起來等到下一次處理。
                    pendingStages.add(stage)
                }
            }
        }
        // Queued stages go first. Example: {CAMERA=true, RECORD_AUDIO=false with rationale} stores
        // Finish(CAMERA) and sends ShowRationale(RECORD_AUDIO). If everything is Finish, the first
        // Finish is sent so that the collector reaches onCompleted. An empty result ends here.
        val stage = pendingStages.removeFirstOrNull() ?: stages.firstOrNull() ?: run {
            // 沒有任何結果時直接結束流程。
            callback.onCompleted()
            return
        }
        // 送出下一個要處理的狀態。
        stageChannel.send(stage)
    }

    /**
     * Either sends the next queued stage or, with an empty queue, reports completion.
     */
    internal suspend fun continueProcessingIfNeeded() {
        val pendingStage = pendingStages.removeFirstOrNull()
        if (pendingStage == null) {
            callback.onCompleted()
        } else {
            stageChannel.send(pendingStage)
        }
    }

    internal fun updatePermissionStateMap(stage: PermissionStage) {
        permissionStates[stage.permission] = stage
    }

    /**
     * 進入點：申請 List 權限。
     */
    fun checkPermissions(
        context: Context,
        permissionList: List<String>
    ) {

        // An empty list also passes, because all() is true on no elements, so onCompleted fires at
        // once.
        if (hasSelfPermissions(
                context,
                permissionList
            )
        ) {
            callback.onCompleted()
        } else {
            // Clears the state left over from any earlier run before recording the new one.
            permissionStates.clear()
            pendingStages.clear()

            // 先將每個權限目前的狀態記錄起來。
            permissionList.forEach { permission ->
                val permissionStage = when {
                    ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        PermissionStage.Finish(permission)
                    }
                    permissionDelegate.shouldShowRequestPermissionRationale(permission) -> {
                        // 必須跳原因。
                        PermissionStage.ShowRationale(permission)
                    }
                    else -> {
                        // 尚未詢問過。
                        PermissionStage.Init(permission)
                    }
                }
                updatePermissionStateMap(permissionStage)
            }

            // Example: [CAMERA granted, ACCESS_FINE_LOCATION Init] launches a request for
            // ACCESS_FINE_LOCATION only.
            val pendingRequestPermissions = permissionStates.filter {
                it.value !is PermissionStage.Finish
            }.map { it.key }

            // 取得需跟使用者詢問的 List。
            if (pendingRequestPermissions.isNotEmpty()) {
                // 啟動批次權限需求。
                permissionLauncher?.launch(pendingRequestPermissions.toTypedArray())
            } else {
                callback.onCompleted()
            }
        }
    }

    /**
     * 開始接收權限狀態的異動。
     */
    suspend fun collectPermissionStage() {
        // Suspends until release closes the channel, so call this in a coroutine before any result
        // can arrive. catch only handles exceptions from upstream of it.
        stageChannel.receiveAsFlow()
            .catch {
                // 發生例外時通知流程結束。
                callback.onCompleted()
            }
            .collect { stage ->
                // 將該次權限狀態資訊更新至狀態 map。
                updatePermissionStateMap(stage)

                // 更新權限狀態至狀態表後即時詢問使用者。
                when (stage) {
                    is PermissionStage.Finish -> {
                        // The Finish stage was already stored just above, so only the next step is
                        // left.
                        continueProcessingIfNeeded()
                    }
                    is PermissionStage.ShowRationale -> {
                        // The positive action asks for this single permission again, and its
                        // result comes back through handlePermissionResult.
                        callback.onShowRationale(
                            stage.permission,
                            positiveAction = {
                                // 確認時沿用相同流程繼續詢問權限。
                                permissionLauncher?.launch(arrayOf(stage.permission))
                            },
                            negativeAction = {
                                // 拒絕時略過此權限，繼續處理下一個。
                                permissionDelegate.lifecycleScope?.launch {
                                    // Runs inside the scope because continueProcessingIfNeeded
                                    // suspends on send.
                                    continueProcessingIfNeeded()
                                }
                            }
                        )
                    }
                    is PermissionStage.Init -> {
                        // 尚未詢問過的權限重新走檢查流程。
                        checkPermissions(
                            permissionDelegate.context!!,
                            listOf(stage.permission)
                        )
                    }
                }
            }
    }

    /**
     * 檢查是否已取得所有權限。
     */
    fun hasSelfPermissions(context: Context, permissions: List<String>): Boolean {
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 移除綁定與釋放資源。
     */
    fun release() {
        // 最先要移除 result launcher。
        permissionLauncher?.unregister()
        // 移除 Helper 綁定。
        permissionDelegate.clear()
        // 清除狀態儲存 Map。
        permissionStates.clear()
        // 清除尚未處理完的 stage 收集 list。
        pendingStages.clear()
        // 關閉 channel 確保整個收集的 coroutine scope 會中止。
        stageChannel.close()
    }

    /**
     * 權限辦理週期商業邏輯封裝介面。
     */
    interface IPermissionDelegate {
        // 生命週期相關 ext，單純給定範圍 coroutine 使用而已。
        val lifecycleScope: LifecycleCoroutineScope?
        val context: Context?
        // 是否須要在申請權限前告訴用戶要權限用途
        fun shouldShowRequestPermissionRationale(permission: String): Boolean
        // 解除綁定避免洩漏。
        fun clear()
    }
}
