/*
 * Point and reward contract returning RxJava Singles. It covers point info, rewards for one task
 * id or several tasks at once, the redeemable item list and the user's rewarded tasks.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RedeemItemBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean

interface IMemberXPointApiModel {

    fun getPointInfo(): Single<PointInfoBean>
    fun getRewardPoint(taskId: String): Single<PointRewardBean>
    /**
     * Batch form of getRewardPoint that takes task info beans instead of one taskId and emits a
     * list of rewards.
     */
    fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>>
    fun getRedeemItemList(): Single<List<RedeemItemBean>>
    fun getUserTaskList(): Single<RewardedTaskListBean>

}
