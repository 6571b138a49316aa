package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor

/**
 * Notifies the reward callback of [PetRewardViewModel] for each collected reward,
 * falling back to the task's own rewards when the returned rewards are not positive.
 */
class PetRewardCollector(
    val taskInfos: List<ITaskMonitor.TaskCompletedInfo>,
    val viewModel: PetRewardViewModel
) : FlowCollector<List<PointRewardBean>> {
    override suspend fun emit(value: List<PointRewardBean>) {
        // Rewards are matched to tasks by position; rewards past the end of taskInfos are skipped,
        // and tasks without a reward get no callback.
        value.forEachIndexed { index, pointRewardBean ->
            taskInfos.getOrNull(index)?.let {
                val taskIndex = it.taskIndex
                // A zero or negative reward falls back to the task's own rewards, e.g. 0 returned
                // with task rewards 5 reports 5.
                val rewardPoint =
                    pointRewardBean.rewards.takeIf { it > 0 } ?: it.taskInfo.rewards

                viewModel.rewardCallback?.onRewarded(
                    taskIndex = taskIndex,
                    rewards = rewardPoint
                )
            }
        }
    }
}
