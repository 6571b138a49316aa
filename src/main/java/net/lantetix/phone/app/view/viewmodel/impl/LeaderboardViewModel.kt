/*
 * Backs a leaderboard screen with three LiveData streams: banner state, tab list state and banner
 * behavior commands. The behavior setters post Scrolling or Expanded commands for the view to
 * apply. requestBanner and requestTabList launch loaders in viewModelScope, passing this view
 * model so they can use its internal API models, appData and LiveData. Both API models are
 * injected lazily, with parameters from LeaderboardParametersProvider that differ only by index.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.ILeaderboardApiModel
import net.lantetix.phone.app.view.viewmodel.BannerBehavior
import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.ILeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.TabListState
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.viewmodel.lambdas.LeaderboardBannerLoader
import app.viewmodel.lambdas.LeaderboardParametersProvider
import app.viewmodel.lambdas.LeaderboardTabLoader

class LeaderboardViewModel : ViewModel(), ILeaderboardViewModel, KoinComponent {
    internal val tag = "LeaderboardViewModel"

    /**
     * The delegate is lazy, so the provider's parameters are used only when this model is first
     * accessed.
     */
    internal val entryApiModel: IEntryApiModel by inject(parameters = LeaderboardParametersProvider(this, 0))

    internal val leaderboardApiModel: ILeaderboardApiModel by inject(parameters = LeaderboardParametersProvider(this, 1))

    internal val appData by inject<IEtAppData>()

    override val bannerState = MutableLiveData<BannerState>()

    override val tabBeanList = MutableLiveData<TabListState>()

    override val bannerBehavior = MutableLiveData<BannerBehavior>()

    /**
     * The body is empty, so calling this posts no behavior.
     */
    override fun setCollapsingToolbarEnabled(enabled: Boolean) {
    }

    override fun setScrolling(turnOn: Boolean) {
        bannerBehavior.value =
            BannerBehavior.Scrolling(turnOn)
    }

    override fun setExpanded(expanded: Boolean) {
        // It defaults to no animation.
        setExpanded(expanded = expanded, animate = false)
    }

    override fun setExpanded(expanded: Boolean, animate: Boolean) {
        // LiveData holds only the latest command, so an Expanded command replaces a Scrolling
        // command that no observer has received yet.
        bannerBehavior.value =
            BannerBehavior.Expanded(expanded, animate)
    }

    override fun requestBanner() {
        // The loader is invoked as a function inside the coroutine.
        viewModelScope.launch { LeaderboardBannerLoader(this@LeaderboardViewModel)() }
    }

    override fun requestTabList() {
        // Loading is set synchronously before the launch, so observers see it at once. This must
        // be called on the main thread.
        tabBeanList.value = TabListState.Loading
        viewModelScope.launch { LeaderboardTabLoader(this@LeaderboardViewModel)() }
    }

}
