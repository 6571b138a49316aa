/*
 * On any error, sets the leaderboard's tab list state to TabListState.Error; neither the collector
 * nor the throwable is used.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.TabListState
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel

class LeaderboardErrorHandler(
    private val viewModel: LeaderboardViewModel
) {

    // region api error handling
    suspend fun handleError(collector: FlowCollector<*>, error: Throwable) {
        viewModel.tabBeanList.value = TabListState.Error
    }
    // endregion
}
