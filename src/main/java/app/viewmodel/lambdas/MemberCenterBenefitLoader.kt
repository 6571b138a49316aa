/*
 * Collects the benefit store section from the member center repository into the view model through
 * MemberCenterCollector mode 0.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

class MemberCenterBenefitLoader(
    private val viewModel: MemberCenterViewModel,
) {
    /**
     * catch runs recovery mode 0 on upstream errors, and onCompletion runs mode 1 on any finish,
     * normal or failed.
     */
    suspend fun load() = viewModel.memberCenterRepo.getBenefitStoreSection()
        .catch(BenefitSectionRecoveryFlow(viewModel, null, 0))
        .onCompletion(BenefitSectionRecoveryFlow(viewModel, null, 1))
        .collect(MemberCenterCollector(viewModel, 0))
}
