/*
 * Serves the member point-task screen by fetching the task list and the rewarded-task list over
 * the network, storing both in the injected task model, and falling back to that model's stored
 * data when a request fails. The tasks and rewardedTasks getters each build one shared Single per
 * in-flight request and clear it in doFinally, so callers that arrive while a request is pending
 * share it. memberTasks runs tasks and then rewardedTasks, and emits the task list. It sets
 * isMemberTasksIdle to false when it starts, and the finally blocks later set it back to true.
 * Reward-point requests are passed straight to the point API model.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.annotation.MainThread

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Collections

import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.repository.IPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXPointApiModel
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 會員經紀人任務
 *
 */
class PointTaskRepository : BaseRepository(PointTaskRepository::class.java.simpleName), IPointTaskRepository {

    /**
     * Stays empty until a tasks request succeeds, then takes the response's history URL.
     */
    override var etMallHistoryUrl: String = ""

    override var etMallUrlPrefix: String = ""

    override val cacheTasks: List<MemberTaskBean>
        get() = memberPointTaskModel.tasks

    /**
     * False while memberTasks is running; posted true when the tasks request ends, and re-emitted
     * by getMemberTasksState.
     */
    override val isMemberTasksIdle: SingleLiveData<Boolean> = SingleLiveData()

    @get:MainThread
    override val memberTasks: Single<List<MemberTaskBean>>
        get() {
            // Set synchronously before anything subscribes, so observers see the busy state at
            // once.
            isMemberTasksIdle.value = false
            return tasks
                    .flatMap { tasks -> rewardedTasks.map { tasks } }
                    .doFinally {
                        getMemberTasksState()
                    }
        }

    override val taskExpired: SingleCallLiveData = SingleCallLiveData()

    /**
     * Each shared Single is returned to every caller until its request ends; the next caller then
     * starts a new request.
     */
    private var tasksCache: Single<List<MemberTaskBean>>? = null
    private var rewardedTasksCache: Single<List<RewardedTaskBean>>? = null
    private var disposable: Disposable? = null

    override fun getMemberTasksState() {
        val isIdle: Boolean? = isMemberTasksIdle.value
        // Re-emits the idle state only while it is already idle
        if (true == isIdle) {
            isMemberTasksIdle.value = true
        }
    }

    private val memberX: IEtMemberX by inject()

    private val memberPointTaskModel: IMemberPointTaskModel by inject()

    override val taskActivate: Boolean
        get() = memberPointTaskModel.activate

    private val pointTaskApiModel: IPointTaskApiModel by inject { parametersOf(className) }

    @get:MainThread
    override val tasks: Single<List<MemberTaskBean>>
        get() {
            // Reuses the pending shared request if there is one; otherwise it builds a new one and
            // stores it in tasksCache before returning it.
            return tasksCache ?: let {
                pointTaskApiModel.tasks
                        .async()
                        .doOnSuccess {
                            memberPointTaskModel.update(it)
                            etMallUrlPrefix = it.etMallPrefix
                            etMallHistoryUrl = it.etMallHistoryUrl }
                        .map { memberPointTaskModel.tasks }
                        .onErrorResumeNext { _: Throwable ->
                            Single.just(memberPointTaskModel.tasks)
                        }
                        .doFinally { isMemberTasksIdle.postValue(true); tasksCache = null }
                        .toObservable().publish().autoConnect().single(Collections.emptyList())
                        .let { tasksCache = it; it }
            }


        }

    private val memberXPointApiModel: IMemberXPointApiModel by inject { parametersOf(className) }

    @get:MainThread
    override val rewardedTasks: Single<List<RewardedTaskBean>>
        get() {
            return rewardedTasksCache ?: let {
                memberXPointApiModel.getUserTaskList()
                        .async()
                        .doOnSuccess {
                            memberPointTaskModel.setRewardedTasks(it.rewardedTaskList) }
                        .map { it.rewardedTaskList }
                        .onErrorResumeNext { _: Throwable ->
                            Single.just(memberPointTaskModel.getRewardedTasks() ?: Collections.emptyList())
                        }
                        .doFinally { getMemberTasksState(); rewardedTasksCache = null }.toObservable().publish().autoConnect()
                        .single(Collections.emptyList())
                        .let { rewardedTasksCache = it; it }
            }
        }

    override fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>> {
        return memberXPointApiModel.getMultipleRewardsPoint(taskList)
    }

    override fun getRewardPoint(taskInfo: PointTaskInfoBean): Single<PointRewardBean> {
        // Only the task id is sent, not the rest of the bean.
        return memberXPointApiModel.getRewardPoint(taskInfo.id)
    }
}
