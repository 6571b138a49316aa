/*
 * Requests push channels with the view model's request tag and passes them to
 * PushChannelsCollector; a failure is handed to EmptyListEmitter.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel

class PushChannelsLoader(
    private val viewModel: GenericSettingsViewModel
) {

    suspend fun load() {
        viewModel.pushApiModel.getPushChannelsFlow(viewModel.reqTagPushChannels)
            .catch(EmptyListEmitter())
            .collect(PushChannelsCollector(viewModel))
    }
}
