/*
 * Flow error handler for account merging that clears one loading flag, chosen by mode, when the
 * flow fails.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel

/**
 * If mode=0, backgroundLoading = false; else dialogLoading = false
 */
class MergeAccountLoadingToggler(
    private val viewModel: PetMemberMergeAccountViewModel,
    private val mode: Int
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<*>, error: Throwable) {
        // Only one flag is cleared per handler; the other keeps its value.
        when (mode) {
            0 -> { viewModel.backgroundLoading = false }
            else -> { viewModel.dialogLoading = false }
        }
    }
}
