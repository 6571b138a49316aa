/*
 * Declares the RxJava form of the point task contract: task lists and reward claims are Single
 * values, while idle and expiry signals are LiveData.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean

interface IPointTaskRepository {

    val tasks: Single<List<MemberTaskBean>>
    // 領會員權益任務的點數

    fun getRewardPoint(taskInfo: PointTaskInfoBean): Single<PointRewardBean>

    /**
     * Claims several tasks in one call and takes whole PointTaskInfoBean objects rather than ids.
     */
    fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>>

    val rewardedTasks: Single<List<RewardedTaskBean>>

    val memberTasks: Single<List<MemberTaskBean>>

    val cacheTasks: List<MemberTaskBean>

    fun getMemberTasksState()

    val isMemberTasksIdle: LiveData<Boolean>

    /**
     * Emits Unit, so observers learn only that expiry happened, not which task expired.
     */
    val taskExpired: LiveData<Unit>

    var etMallUrlPrefix: String

    var etMallHistoryUrl: String

    val taskActivate: Boolean
}
