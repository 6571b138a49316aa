/*
 * Defines the leaderboard view model on top of IToolbarBehavior, pairing requestBanner with banner
 * state and behaviour streams, and requestTabList with a tab list state.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.widget.interfaces.IToolbarBehavior

interface ILeaderboardViewModel : IToolbarBehavior {

    fun requestBanner()
    val bannerState: LiveData<BannerState>
    val bannerBehavior: LiveData<BannerBehavior>

    fun requestTabList()
    val tabBeanList: LiveData<TabListState>
}
