package app.viewmodel.lambdas

import app.flow.ConstraintsFlowCollector
import app.gesture.drag.ErrorHandlerLambda
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel

class PetPointTaskRewardFlow(private val viewModel: PetPointTaskListViewModel,
                             private val taskInfo: PointTaskInfoBean) {

    suspend fun run() {
        viewModel.run {
            val repository: IPetPointTaskRepository = taskRepo
            // onStart runs before the reward request emits; catch sees only upstream failures, and
            // onCompletion runs after success, failure or cancellation.
            repository.getRewardPoint(taskInfo.id)
                .onStart(TaskPointRewardingSetter(viewModel, taskInfo, null))
                .catch(ErrorHandlerLambda(11, viewModel, null))
                .onCompletion(ErrorHandlerLambda(viewModel, taskInfo, null, 12))
                .collect(ConstraintsFlowCollector(7, viewModel, taskInfo))
        }
    }
}
