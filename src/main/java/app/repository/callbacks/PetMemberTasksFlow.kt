/*
 * Builds the flow of pet member point tasks as a suspend function; the tasks argument is ignored.
 * Whichever source is chosen, collection marks the member tasks as not idle when it starts. On
 * completion, control passes to ResetActionLambda in mode 3.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import app.coroutine.actions.ResetActionLambda
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRewardedFlow
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository

/**
 * 用途：依寵物會員點數任務設定取得任務的 Flow
 * 說明：啟用時使用已領取獎勵的任務，否則使用設定中的任務；開始收集時標記為非閒置
 */
class PetMemberTasksFlow(private val repository: PetPointTaskRepository) : suspend (List<*>) -> Flow<*> {

    override suspend fun invoke(tasks: List<*>): Flow<*> {
        return if (repository.petMemberPointTaskModel.activate) {
            PetMemberRewardedFlow(repository.getRewardedTasks(), repository)
        } else {
            // When inactive, the configured task list is emitted once as a single value.
            flowOf(repository.petMemberPointTaskModel.tasks)
        }
            .onStart { repository.isMemberTasksIdle().value = false }
            .onCompletion(ResetActionLambda(3, repository, null))
    }
}
