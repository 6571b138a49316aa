package app.viewmodel.lambdas

import collectors.ConstraintsFlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

/**
 * onStart runs before the reward request. The catch sits ahead of onCompletion, so onCompletion
 * still runs on every ending, including cancellation.
 */
internal suspend fun PointTaskRewardLoader(viewModel: PetMemberCenterViewModel, taskInfo: PointTaskInfoBean) {
    viewModel.taskRepo.getRewardPoint(taskInfo.id)
            .onStart { PetPointTaskLoader(viewModel, taskInfo).load(this) }
            .catch { error -> PetMemberCenterFlowHandler(viewModel, 1).invokeByKind(this, error) }
            .onCompletion {
                // As ErrorHandlerLambda's case 8: the task id is marked false and loading ends, so
                // the task can be tried again.
                viewModel.rewardedTasks[taskInfo.id] = false
                viewModel.loadingState.value = false
            }
            .collect(ConstraintsFlowCollector(6, viewModel, taskInfo))
}
