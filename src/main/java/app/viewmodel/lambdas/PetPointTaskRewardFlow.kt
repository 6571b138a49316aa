/*
 * Requests reward points for one task from the view model's task repository and drives UI state
 * around the request. onStart runs TaskPointRewardingSetter, catch clears rewardedTaskInfo on
 * failure, and onCompletion resets the per-task flag and the loading state.
 * ConstraintsFlowCollector built with 7 consumes the emissions.
 */
package app.viewmodel.lambdas

import collectors.ConstraintsFlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel

class PetPointTaskRewardFlow(private val viewModel: PetPointTaskListViewModel,
                             private val taskInfo: PointTaskInfoBean) {

    suspend fun run() {
        viewModel.run {
            val repository: IPetPointTaskRepository = taskRepo
            repository.getRewardPoint(taskInfo.id)
                .onStart { TaskPointRewardingSetter(viewModel, taskInfo)() }
                // As ErrorHandlerLambda's cases 11 (error) and 12 (completion) do.
                .catch { rewardedTaskInfo.setValue(null) }
                .onCompletion {
                    // onCompletion runs after success, failure or cancellation, so this task id is
                    // cleared from rewardingTaskIds in every case.
                    rewardingTaskIds[taskInfo.id] = false
                    loadingState.setValue(false)
                }
                .collect(ConstraintsFlowCollector(7, viewModel, taskInfo))
        }
    }
}
