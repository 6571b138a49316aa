/*
 * Pairs each arriving point reward with the completed task at the same index and marks it
 * rewarded.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel

/**
 * Marks each point reward as rewarded using the completed task info at the same index
 */
class RewardTaskRequester(
    private val viewModel: MemberLoginViewModel,
    private val taskList: List<net.lantetix.phone.module.ITaskMonitor.TaskCompletedInfo>
) : (List<PointRewardBean>) -> Unit {
    override fun invoke(pointRewardBeanList: List<PointRewardBean>) {
        for ((i, pointRewardBean) in pointRewardBeanList.withIndex()) {
            // Beans past the end of taskList are skipped: with three beans and two tasks, only the
            // first two are marked, and extra tasks are never read.
            val taskCompletedInfo = taskList.getOrNull(i) ?: continue
            viewModel.setTaskRewarded(
                    pointRewardBean = pointRewardBean,
                    taskIndex = taskCompletedInfo.taskIndex,
                    rewards = taskCompletedInfo.taskInfo.rewards
            )
        }
    }
}
