/*
 * Starts claiming a point task reward: it turns the pet member center's loading state on, then
 * marks the task's id as rewarded in the view model's map.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

internal class PetPointTaskLoader(private val viewModel: PetMemberCenterViewModel, private val taskInfo: PointTaskInfoBean) {
    suspend fun load(collector: FlowCollector<*>) {
        viewModel.loadingState.value = true
        viewModel.rewardedTasks[taskInfo.id] = true
    }
}
