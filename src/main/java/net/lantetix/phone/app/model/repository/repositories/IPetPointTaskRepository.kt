/*
 * Declares the pet point task contract, mixing Flow streams for tasks and rewards with a LiveData
 * idle flag and a plain cached list.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean

interface IPetPointTaskRepository {
    val rewardedTasks: Flow<List<RewardedTaskBean>>

    val memberTasks: Flow<List<MemberTaskBean>>

    val cacheTasks: List<MemberTaskBean>


    /**
     * Returns Unit, so any result must reach callers through this interface's properties, not
     * through a return value.
     */
    fun getMemberTasksState()

    val isMemberTasksIdle: LiveData<Boolean>

    // 領會員權益任務的點數
    fun getRewardPoint(taskId: String): Flow<PointRewardBean>

    val tasks: Flow<List<MemberTaskBean>>

    val taskActivate: Boolean

    /**
     * Takes task ids as plain strings, unlike IPointTaskRepository, which takes PointTaskInfoBean
     * objects.
     */
    fun getMultipleRewardsPoint(taskIdList: List<String>): Flow<List<PointRewardBean>>
}
