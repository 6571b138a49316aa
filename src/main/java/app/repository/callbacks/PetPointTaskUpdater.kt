/*
 * Suspend callback that copies a fetched PointTaskListBean into the repository's
 * petMemberPointTaskModel. It sets the activation flag first, then the task list with an expiry
 * time converted by DateTimeManager.convertHourTimeToFutureDate.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import net.lantetix.phone.module.DateTimeManager

class PetPointTaskUpdater(
    private val repository: PetPointTaskRepository
) : suspend (PointTaskListBean) -> Unit {

    override suspend fun invoke(bean: PointTaskListBean) {
        repository.petMemberPointTaskModel.setActivate(bean.activate)
        val expireTime = DateTimeManager.convertHourTimeToFutureDate(bean.expireTime, 3, 0)
        repository.petMemberPointTaskModel.setPointTasks(bean.infoList, expireTime)
    }
}
