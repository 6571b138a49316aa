package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean

/**
 * Point calls for the signed-in member, each returned as a Flow. Rewards can be claimed for one
 * task id or for a list of them.
 */
interface IPetMemberPointApiModel {

    /**
     * 取得點數資訊
     *
     * @return 點數資訊
     */
    fun getPointInfo(): Flow<PointInfoBean>

    /**
     * 依據任務給點
     *
     * @param taskId 任務識別碼
     * @return 入帳結果
     */
    fun getRewardsPoint(taskId: String): Flow<PointRewardBean>

    /**
     * 依據任務給點
     *
     * @param taskList 任務識別碼清單
     * @return 入帳結果
     */
    fun getMultipleRewardsPoint(taskList: List<String>): Flow<List<PointRewardBean>>

    /**
     * 取得使用者的任務列表
     *
     * @return 任務列表
     */
    fun getUserTaskList(): Flow<RewardedTaskListBean>
}
