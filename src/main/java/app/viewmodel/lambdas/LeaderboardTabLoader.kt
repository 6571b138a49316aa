package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel

class LeaderboardTabLoader(private val viewModel: LeaderboardViewModel) {
    suspend operator fun invoke() {
        // Errors go to LeaderboardErrorHandler; each tab menu that arrives goes to TabListCollector.
        viewModel.entryApiModel
            .getTabMenuFlow(viewModel.appData.apiList.apiLeaderboard, 12)
            .catch { LeaderboardErrorHandler(viewModel).handleError(this, it) }
            .collect(TabListCollector(viewModel))
    }
}
