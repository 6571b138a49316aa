/*
 * Loads the leaderboard banners, emitted as one list through a Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean

interface ILeaderboardApiModel {
    fun getBanner(): Flow<List<LeaderboardBannerBean>>
}
