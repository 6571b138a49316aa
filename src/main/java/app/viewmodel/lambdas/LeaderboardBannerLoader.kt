package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel

internal class LeaderboardBannerLoader(
    private val viewModel: LeaderboardViewModel
) {
    /**
     * Banner errors go to bannerFail through catch, so only emitted banners reach
     * BannerStateCollector.
     */
    internal suspend operator fun invoke() {
        viewModel
            .leaderboardApiModel
            .getBanner()
            .catch { bannerFail(viewModel) }
            .collect(BannerStateCollector(viewModel))
    }
}
