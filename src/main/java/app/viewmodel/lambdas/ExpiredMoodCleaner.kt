/*
 * Trims stored mood records through the launcher view model's DAO once the total reaches the
 * threshold. Any exception from the DAO is logged at debug level instead of propagating.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class ExpiredMoodCleaner(
    private val viewModel: LauncherViewModel,
    private val threshold: Int,
    private val shouldDeleteCount: Int
) {

    // Once the stored mood count reaches the threshold, the oldest records are removed.
    internal suspend fun clean() {
        try {
            viewModel.moodDao.getTotalCount().let { totalMoodCount ->
                if (totalMoodCount >= threshold) {
                    // Passes total minus (threshold minus shouldDeleteCount). For example, with
                    // threshold 100, shouldDeleteCount 20 and 105 stored, 105 - 80 = 25.
                    viewModel.moodDao.deleteExpiredEntities(totalMoodCount - (threshold - shouldDeleteCount))
                }
            }
        } catch (exception: Exception) {
            viewModel.etLog.d("failed to delete mood records!")
        }
    }

}
