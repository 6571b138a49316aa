/*
 * Success callback for claiming one task's points. It casts the result to PointRewardBean, logs it
 * as a non-fatal event with the task index, then reports the points to the view model's reward
 * callback.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel

internal class TaskRewardHandler(
    private val viewModel: RewardViewModel,
    private val taskIndex: Int,
    private val taskInfo: PointTaskInfoBean
) : (Any?) -> Unit {

    /**
     * 任務點數領取成功回傳
     */
    override fun invoke(p1: Any?) {
        val pointRewardBean = p1 as PointRewardBean

        viewModel.tag.run {
            // The Throwable only carries the message text; it is built here and never thrown.
            EtNonFatalLog.log079_TaskRewardSuccess(Throwable("taskIndex = $taskIndex, pointRewardBean = $pointRewardBean"))
        }

        // A reward above zero is used; zero or less falls back to the task's configured rewards.
        // For example, 0 with taskInfo.rewards 50 reports 50.
        val point = pointRewardBean.rewards.takeIf { it > 0 } ?: taskInfo.rewards
        // With no callback registered, nothing is reported.
        viewModel.rewardCallback?.onRewarded(taskIndex, point)
    }
}
