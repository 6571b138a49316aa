package collectors

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel

/**
 * Collects the reward of a point task: once the reward arrives, the task is posted as rewarded to
 * the pet member center ([kind] 6) or to the pet point task list (any other kind).
 */
class ConstraintsFlowCollector(
    private val kind: Int,
    private val viewModel: Any,
    private val taskInfo: PointTaskInfoBean
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> (viewModel as PetMemberCenterViewModel).rewardedTaskInfo.setValue(taskInfo)
            else -> (viewModel as PetPointTaskListViewModel).rewardedTaskInfo.setValue(taskInfo)
        }
    }
}
