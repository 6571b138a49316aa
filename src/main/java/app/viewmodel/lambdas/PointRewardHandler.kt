/*
 * Success handler for a point reward: it hands the reward, the completed task's index and the task
 * info's rewards to MemberLoginViewModel's requestRewardPoints$setTaskRewarded helper.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.module.ITaskMonitor

internal class PointRewardHandler(
    private val it: ITaskMonitor.TaskCompletedInfo,
    private val api: PointTaskInfoBean,
    private val viewModel: MemberLoginViewModel
) : (PointRewardBean) -> Unit {
    override fun invoke(it: PointRewardBean) {
        // this.it is the constructor's TaskCompletedInfo, while the bare it is the PointRewardBean
        // parameter that shadows it.
        MemberLoginViewModel.`requestRewardPoints$setTaskRewarded`(
            viewModel,
            it,
            this.it.taskIndex,
            api.rewards
        )
    }
}
