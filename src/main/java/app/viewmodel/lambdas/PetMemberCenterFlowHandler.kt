/*
 * Flow callbacks for the pet member center, with kind selecting the behaviour. Kind 0 stores the
 * task-activation flag, syncs the cached tasks sorted by getSortedTasks with argument 0, and
 * rebuilds the main list with false. Kind 1 clears rewardedTaskInfo. Other kinds pass the
 * throwable to emitLaunchResult.
 */
package app.viewmodel.lambdas

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

class PetMemberCenterFlowHandler(private val viewModel: PetMemberCenterViewModel,
                                 private val kind: Int) {

    suspend fun invokeByKind(flowCollector: FlowCollector<*>, throwable: Throwable?) {
        when (kind) {
            0 -> {
                // This result and the toString below are discarded; only the second
                // isTaskActivated call's value is stored.
                viewModel.isTaskActivated()
                Objects.toString(flowCollector)
                viewModel.taskActivated = viewModel.isTaskActivated()
                viewModel.syncTasks(viewModel.getSortedTasks(viewModel.taskRepo.cacheTasks, 0))
                viewModel.buildMainList(false)
            }
            1 -> {
                Objects.toString(flowCollector)
                viewModel.rewardedTaskInfo.value = null
            }
            else -> {
                viewModel.emitLaunchResult(null, throwable)
            }
        }
    }
}
