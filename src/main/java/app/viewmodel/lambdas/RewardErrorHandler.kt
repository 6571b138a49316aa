/*
 * Handles a failed task reward: it logs the error as non-fatal and reports the completed tasks'
 * indexes to the view model's reward callback, if one is set.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.module.ITaskMonitor

class RewardErrorHandler(
        private val completedTasks: List<ITaskMonitor.TaskCompletedInfo>,
        private val viewModel: RewardViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Indexes keep completedTasks order; an empty list still calls onError, with no indexes.
        val taskIndexs = completedTasks.map { taskInfo -> taskInfo.taskIndex }.toIntArray()

        EtNonFatalLog.log080_TaskRewardFailed(error)
        viewModel.rewardCallback?.onError(*taskIndexs)
    }
}
