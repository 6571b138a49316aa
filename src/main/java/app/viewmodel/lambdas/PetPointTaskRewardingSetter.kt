/*
 * Suspending step that marks one point task as being rewarded: it turns on the list's loading
 * state and flags the task's id in rewardingTaskIds.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel

internal class PetPointTaskRewardingSetter(
    private val viewModel: PetPointTaskListViewModel,
    private val taskInfo: PointTaskInfoBean
) {

    public suspend fun markRewarding() {
        viewModel.loadingState.value = true
        // Keyed by task id, so a repeated call for the same task only writes true again.
        viewModel.rewardingTaskIds[taskInfo.id] = true
    }
}
