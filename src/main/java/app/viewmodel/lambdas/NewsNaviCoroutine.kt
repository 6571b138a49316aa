/*
 * Collects the newsNaviWeb flow. NewsChannelErrorHandler handles upstream errors, and
 * NaviWebUpdater's work on a value is cancelled when a newer value arrives.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel

internal suspend fun newsNavi(viewModel: NewsChannelPagerViewModel) {
    viewModel.naviApiModel.newsNaviWeb
        .catch(NewsChannelErrorHandler(viewModel, null, 0))
        .collectLatest(NaviWebUpdater(viewModel, null))
}
