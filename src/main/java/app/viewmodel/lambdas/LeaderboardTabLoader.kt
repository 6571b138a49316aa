package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel

class LeaderboardTabLoader(private val viewModel: LeaderboardViewModel) {
    suspend operator fun invoke() {
        // Errors go to onErrorForTabMenu; each tab list that arrives goes to onTabsLoaded.
        viewModel.entryApiModel
            .getTabMenuFlow(viewModel.appData.apiList.apiLeaderboard, 12)
            .catch(viewModel::onErrorForTabMenu)
            .collect(viewModel::onTabsLoaded)
    }
}
