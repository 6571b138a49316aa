/*
 * Requests reward points for the tids of all completed tasks in one call and passes each result
 * list to PetRewardCollector, which pairs rewards with tasks by index.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor

/**
 * Requests the reward points of all completed tasks for [PetRewardViewModel].
 */
class PetRewardLoader(
    val taskList: List<ITaskMonitor.TaskCompletedInfo>,
    val viewModel: PetRewardViewModel
) {
    suspend fun load() {
        viewModel
            .petPointTaskRepository
            .getMultipleRewardsPoint(
                taskList.map {
                    it.tid
                }
            )
            .onCompletion {
                // Runs on success, error or cancellation, so the tasks are reset whether or not
                // rewards arrive.
                PetRewardTaskReset(taskList, viewModel)()
            }
            .catch {
                PetRewardErrorHandler(viewModel)
                    .handleError(this, it)
            }
            .collect(
                PetRewardCollector(taskList, viewModel)
            )
    }
}
