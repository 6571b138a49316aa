package app.viewmodel.lambdas

import app.gesture.drag.ErrorHandlerLambda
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
internal suspend fun PointTaskRewardLoader(it: PetMemberCenterViewModel, taskInfo: PointTaskInfoBean) {
    it.taskRepo.getRewardPoint(taskInfo.id)
            .onStart(PetPointTaskLoader(it, taskInfo, null))
            .catch(PetMemberCenterFlowHandler(it, null, 1))
            .onCompletion(ErrorHandlerLambda(it, taskInfo, null, 8))
            .collect(ConstraintsFlowCollector(6, it, taskInfo))
}
