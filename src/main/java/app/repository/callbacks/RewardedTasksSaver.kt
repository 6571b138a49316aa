/*
 * Replaces the rewarded task list on the repository's pet member point task model with the given
 * list, as a suspend callback.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository

class RewardedTasksSaver(private val repository: PetPointTaskRepository) : suspend (List<RewardedTaskBean>) -> Unit {
    override suspend fun invoke(tasks: List<RewardedTaskBean>) {
        repository.petMemberPointTaskModel.rewardedTasks = tasks
    }
}
