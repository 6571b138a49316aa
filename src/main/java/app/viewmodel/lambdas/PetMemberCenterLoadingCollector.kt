/*
 * Turns loadingState on only when isCachedTaskListEmpty reports true. When cached tasks are
 * present, the existing state is left untouched.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

internal class PetMemberCenterLoadingCollector(
    private val viewModel: PetMemberCenterViewModel
) {
    internal suspend operator fun invoke(
        collector: FlowCollector<*>
    ) {
        if (viewModel.isCachedTaskListEmpty()) {
            viewModel
                .loadingState
                .value = true
        }
    }
}
