/*
 * Suspending task that refreshes the cached mood time for one news item and mood code fixed at
 * construction.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

/**
 * newsMoodCachedModel.refreshTime(newsSerial, mood)
 */
class NewsMoodRefresher(
    private val viewModel: NewsContentViewModel,
    private val newsSerial: Long,
    private val moodCode: Short
) {
    suspend operator fun invoke() {
        viewModel.newsMoodCachedModel.refreshTime(newsSerial, moodCode)
    }
}
