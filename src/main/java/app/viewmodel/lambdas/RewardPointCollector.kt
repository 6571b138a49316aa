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
        // onCompletion sits before catch, so setChallengeNextNow runs after both success and
        // failure.
        viewModel.petPointTaskRepository.getRewardPoint(taskId)
            .onCompletion { viewModel.setChallengeNextNow(taskId) }
            .catch { viewModel.loadingVisible.set(false) }
            .collect { pointResponse ->
                val description = info.description
                // Each notify fires only when its own info field is non-null, and one does not
                // depend on the other.
                if (description != null) {
                    viewModel.getRewardNotify().call(description)
                }
                val total = info.total
                if (total != null) {
                    viewModel.getRewardTotalNotify().call(total)
                }
            }
    }

}
