package app.emi

import app.repository.callbacks.FallbackFlowEmitter
import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.helper.NoAdSettingHelper
import net.lantetix.phone.helper.NoAdUnlockResultHandler

internal class NoAdPermissionCollector(private val helper: NoAdSettingHelper, private val key: String) {
    suspend fun run() {
        // The progress dialog shows before the request starts, and the completion action runs
        // whether the flow ends normally, fails or is cancelled.
        helper.repository.requestCheckNoAdPermission(key)
            .onStart { helper.progressDialog.show() }
            .onCompletion(ResetActionLambda(12, helper, null))
            // A failed check counts as no permission (type 4 emits false).
            .catch { FallbackFlowEmitter(4).emitFallback(this as FlowCollector<Any?>, it) }
            .collectLatest(NoAdUnlockResultHandler(helper, null))
    }
}
