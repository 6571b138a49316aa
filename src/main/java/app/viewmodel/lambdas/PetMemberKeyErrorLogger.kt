/*
 * Logs the error as a warning and emits Unit in its place, so the downstream collector still
 * receives a value.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class PetMemberKeyErrorLogger(private val viewModel: LauncherViewModel) {
    suspend operator fun invoke(emit: FlowCollector<Unit>, error: Throwable) {
        viewModel.etLog.w(message = "[getPetMemberKeyExtendSingle] error:$error")
        emit.emit(Unit)
    }
}
