/*
 * Flow error handler that puts the live list in its Error state.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel

/**
 * Sets liveList to Error state on failure
 */
class LiveListErrorSetter(
    private val viewModel: LiveListViewModel
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<*>, error: Throwable) {
        // Every failure maps to the same Error state, whatever the Throwable.
        viewModel.liveList.value = ILiveListViewModel.LiveListState.Error
    }
}
