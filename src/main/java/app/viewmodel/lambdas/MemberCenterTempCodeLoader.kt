/*
 * Collects petMemberRepository's temp code flow into a MemberCenterCollector of kind 1, handing
 * upstream errors to MemberCenterErrorLogger.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

/**
 * Requests the temp code of [MemberCenterViewModel].
 */
class MemberCenterTempCodeLoader(
    val viewModel: MemberCenterViewModel
) {
    suspend fun load() {
        viewModel.petMemberRepository.tempCode
            .catch {
                with(MemberCenterErrorLogger(viewModel = viewModel)) {
                    // The catch scope's collector is cast so that the logger's handleError
                    // extension, declared on FlowCollector<Any?>, can run on it.
                    @Suppress("UNCHECKED_CAST")
                    (this@catch as FlowCollector<Any?>).handleError(it)
                }
            }
            .collect(
                MemberCenterCollector(
                    viewModel,
                    1
                )
            )
    }
}
