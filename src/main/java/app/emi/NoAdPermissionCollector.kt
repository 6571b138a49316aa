package app.emi

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.helper.NoAdSettingHelper
import net.lantetix.phone.helper.NoAdUnlockResultHandler

internal class NoAdPermissionCollector(private val helper: NoAdSettingHelper, private val key: String) {
    suspend fun run() {
        // The progress dialog shows before the request starts and is dismissed whether the flow
        // ends normally, fails or is cancelled.
        helper.repository.requestCheckNoAdPermission(key)
            .onStart { helper.progressDialog.show() }
            .onCompletion { helper.progressDialog.dismiss() }
            // A failed check counts as no permission.
            .catch { emit(false) }
            .collectLatest(NoAdUnlockResultHandler(helper, null))
    }
}
