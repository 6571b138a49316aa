package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean

/**
 * Cold flow: for each rewarded task list from [rewardedTasks] (stored in the task model on the
 * way), emits the pet member tasks as the model now holds them.
 */
class PetMemberRewardedFlow(
    private val rewardedTasks: Flow<List<RewardedTaskBean>>,
    private val repository: PetPointTaskRepository,
) : Flow<List<MemberTaskBean>> {
    override suspend fun collect(collector: FlowCollector<List<MemberTaskBean>>) {
        rewardedTasks.collect { collector.emit(repository.cacheTasks) }
    }
}
