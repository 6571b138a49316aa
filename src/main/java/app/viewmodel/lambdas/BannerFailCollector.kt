/*
 * Marks the leaderboard banner as failed by setting its bannerState to BannerState.Fail.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel

internal suspend fun bannerFail(viewModel: LeaderboardViewModel) {
    viewModel.bannerState.value = BannerState.Fail
}
