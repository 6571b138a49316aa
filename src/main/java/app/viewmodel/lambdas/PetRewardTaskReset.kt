/*
 * Marks each task in the completed list as not rewarding by writing false under its id, then asks
 * the view model whether all requests have finished. With an empty list, only that check runs.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor

internal class PetRewardTaskReset(
    private val taskList: List<ITaskMonitor.TaskCompletedInfo>,
    private val viewModel: PetRewardViewModel
) {
    internal suspend operator fun invoke() {
        for (taskCompletedInfo in taskList) {
            viewModel
                .rewardingTaskIds[taskCompletedInfo.taskInfo.id] = false
        }
        viewModel
            .checkAllRequestsFinished()
    }
}
