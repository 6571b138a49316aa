/*
 * Suspending task that asks the top-news mood repository to update the stored mood counts of the
 * news list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

/**
 * () -> topNewsMoodCountRepo.updateNewsListMoodCountListInDb()
 */
class NewsMoodCountUpdater(
    private val viewModel: NewsContentViewModel
) {
    suspend operator fun invoke() {
        viewModel.topNewsMoodCountRepo.updateNewsListMoodCountListInDb()
    }
}
