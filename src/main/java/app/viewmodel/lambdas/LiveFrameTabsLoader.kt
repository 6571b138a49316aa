/*
 * Loads the live frame's tab list, preferring the list cached in appData. With no cached list, the
 * request is wrapped by setupForLoading and handled in mode 0. With a cached list, the request
 * still runs, unwrapped and handled in mode 1.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel

class LiveFrameTabsLoader(
    private val viewModel: LiveFrameViewModel
) {

    suspend fun load() {
        viewModel.appData.cEventTabList.let { cEventTabList ->
            if (cEventTabList == null) {
                viewModel.setupForLoading(
                    viewModel.boBuTingApiModel.cEventTabList
                )
                    .catch(
                        TabListErrorHandler(
                            viewModel = viewModel,
                            mode = 0
                        )
                    )
                    .collect(LiveFrameTabCollector(viewModel, 0))
            } else {
                // The cached tabs are shown at once, before the network result arrives.
                viewModel.tabList.value = cEventTabList
                viewModel.boBuTingApiModel.cEventTabList
                    .catch(
                        TabListErrorHandler(
                            viewModel = viewModel,
                            mode = 1
                        )
                    )
                    .collect(LiveFrameTabCollector(viewModel, 1))
            }
        }
    }
}
