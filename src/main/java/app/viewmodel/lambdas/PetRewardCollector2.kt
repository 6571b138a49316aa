/*
 * Receives a point reward result and reports it, with the completed task's index, through the view
 * model's reward callback when one is set.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.module.ITaskMonitor

class PetRewardCollector2(
    private val info: ITaskMonitor.TaskCompletedInfo,
    private val viewModel: PetRewardViewModel) : FlowCollector<PointRewardBean> {
    override suspend fun emit(value: PointRewardBean) {
        with(value) {
            // A positive reward from the response wins; 0 or less falls back to the task info's
            // reward, e.g. rewards 0 reports taskInfo.rewards.
            val rewardValue = if (rewards > 0) {
                rewards
            } else {
                info.taskInfo.rewards
            }
            viewModel.rewardCallback?.onRewarded(
                taskIndex = info.taskIndex,
                rewards = rewardValue)
        }
    }
}
