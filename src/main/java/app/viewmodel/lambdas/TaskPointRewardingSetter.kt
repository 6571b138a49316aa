package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel

/**
 * Runs when a pet task's reward request starts: the task is marked in flight, so a second tap is
 * ignored until it finishes, and loading is shown.
 */
class TaskPointRewardingSetter(
    private val viewModel: PetPointTaskListViewModel,
    private val taskInfo: PointTaskInfoBean
) {
    operator fun invoke() {
        viewModel.rewardingTaskIds[taskInfo.id] = true
        viewModel.loadingState.setValue(true)
    }
}
