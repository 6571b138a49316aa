package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor

class RewardPointCollector(
    private val viewModel: PetRewardViewModel,
    private val taskId: String,
    private val info: ITaskMonitor.TaskCompletedInfo
) {

    suspend fun execute() {
        // The single-task form of PetRewardLoader: onCompletion sits before catch, so the task is
        // reset after both success and failure, and the reward is reported as for a batch of one.
        viewModel.petPointTaskRepository.getRewardPoint(taskId)
            .onCompletion { PetRewardTaskReset(listOf(info), viewModel)() }
            .catch { PetRewardErrorHandler(viewModel).handleError(this, it) }
            .collect { pointResponse ->
                PetRewardCollector(listOf(info), viewModel).emit(listOf(pointResponse))
            }
    }

}
