/*
 * Runs when a flow fails: kind 0 passes null to the benefit store section handler, and any other
 * kind refreshes the main list instead.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

class BenefitSectionRecoveryFlow(
    private val viewModel: MemberCenterViewModel,
    private val kind: Int
) {
    suspend fun runRecovery(
        collector: FlowCollector<Any>,
        error : Throwable
    ) {
        when (kind) {
            0 -> viewModel.handleBenefitStoreSectionList(null)
            else -> viewModel.updateMainList()
        }
    }
}
