/*
 * Pairs a reward result list with completed task infos by position and reports each task's reward,
 * or its failure, to the view model's reward callback.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.module.ITaskMonitor

class RewardTaskResultLambda (
        private val taskInfos: ArrayList<ITaskMonitor.TaskCompletedInfo>,
        private val viewModel: RewardViewModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as List<PointRewardBean>)
                .withIndex().run {
                    // Indices of tasks with a negative reward are gathered so they are reported
                    // together in one onError call.
                    val failedList: ArrayList<Int> = ArrayList()
                    forEach {
                        val item = it.value
                        // A result with no task info at the same position is skipped, and extra
                        // task infos get no callback.
                        taskInfos.getOrNull(it.index)?.run {
                            val index = taskIndex
                            val reward = item.rewards
                            // Each matched result is logged as non-fatal with its task index,
                            // reward and the whole list.
                            EtNonFatalLog.log079_TaskRewardSuccess(Throwable("index: $index, rewards: $reward, list = $p1"))
                            // For example, a reward of 5 reports 5, a reward of 0 reports the task
                            // info's own rewards, and a reward of -1 adds the index to the
                            // failures.
                            if (reward > 0) {
                                viewModel.rewardCallback?.onRewarded(index, reward)
                            } else if (reward == 0) {
                                viewModel.rewardCallback?.onRewarded(index, taskInfo.rewards)
                            } else {
                                failedList.add(index)
                            }
                        }
                    }
                    if (failedList.isNotEmpty()) {
                        viewModel.rewardCallback?.onError(*failedList.toIntArray())
                    }
                }
    }
}
