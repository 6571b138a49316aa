/*
 * Requests the event channels for the view model's tab and stores each emitted list, setting
 * loading to idle and flagging empty when the list has no items; errors go to
 * loadEventChannelsError.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel

class CEventChannelLoader(private val viewModel: CEventChannelViewModel) {
    suspend operator fun invoke() {
        viewModel.setupForLoading(viewModel.repository.requestCEventChannel(tabId = viewModel.tabBean.id))
            .catch(viewModel::loadEventChannelsError)
            .collect {
                viewModel.eventChannelsTapSettle.value = it
                viewModel.changeEmptyStatePartial(LoadingState.Idle, it.isEmpty())
            }
    }
}
