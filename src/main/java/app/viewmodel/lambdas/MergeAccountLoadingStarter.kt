/*
 * Flow start hook for account merging that turns on the background loading flag without emitting
 * any value.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel

/**
 * backgroundLoading = true
 */
class MergeAccountLoadingStarter(
    private val viewModel: PetMemberMergeAccountViewModel
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<*>) {
        viewModel.backgroundLoading = true
    }
}
