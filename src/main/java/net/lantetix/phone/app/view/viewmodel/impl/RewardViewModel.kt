/*
 * Requests point rewards for completed tasks from IPointTaskRepository and reports each outcome to
 * a callback by task index. A single task goes through getRewardPoint; several tasks are sent
 * together through getMultipleRewardsPoint. requestStates marks task ids as in flight, so repeated
 * calls skip them. Each request's doFinally clears its marks and calls checkAllRequestsFinished,
 * which fires allRequestFinished once no id is still marked. All subscriptions are held in
 * disposables and released in onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * [IRewardViewModel] 實作類別
 */
class RewardViewModel :
    ViewModel(),
    IRewardViewModel, KoinComponent {

    internal val tag = "RewardViewModel"
    private val repository by inject<IPointTaskRepository>()

    /**
     * call() fires only from checkAllRequestsFinished; observers see it through the read-only
     * allRequestFinished.
     */
    private val allRequestFinishedLiveData = SingleCallLiveData()
    override val allRequestFinished: LiveData<Unit>
        get() = allRequestFinishedLiveData

    /**
     * When null, rewards and errors are dropped, but request state and the finished signal still
     * update.
     */
    internal var rewardCallback: IRewardViewModel.IRewardCallback? = null

    /**
     * 每筆請求的狀態
     */
    internal val requestStates = hashMapOf<String, Boolean>()

    /**
     * Owns every reward subscription, so clearing the ViewModel stops pending requests.
     */
    private val disposables = EtCompositeDisposable(CompositeDisposable())

    override fun onCleared() {
        disposables.release()
    }

    override fun setOnRewardedCallback(callback: IRewardViewModel.IRewardCallback?) {
        rewardCallback = callback
    }

    /**
     * An empty list falls into the multi-task branch, where nothing passes the filter and no
     * request or finish signal happens.
     */
    override fun requestTaskRewards(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // 單一任務
        if (taskInfoList.size == 1) {
            val info = taskInfoList[0]
            val index = info.taskIndex
            val taskInfo = info.taskInfo
            // Returns without any callback or finish check when this id already has a request
            // pending.
            if (requestStates[taskInfo.id] == true) return //已經在請求中就直接跳過
            // Marked before subscribing, so a second call before the response arrives is ignored.
            requestStates[taskInfo.id] = true

            disposables.add(
                repository.getRewardPoint(taskInfo)
                    .async()
                    .doFinally {
                        // Runs after success or error, so the id is always released and the finish
                        // check always happens.
                        requestStates[taskInfo.id] = false
                        checkAllRequestsFinished()
                    }
                    .subscribe(
                        { taskRewardHandler(index, taskInfo) }, // onSuccess
                        { rewardErrorHandler(index, it) } // onError
                    )
            )
        } else { // 多個任務
            // 已在請求中的任務就過濾掉
            val requestTasks: List<ITaskMonitor.TaskCompletedInfo> = taskInfoList.filter { requestStates[it.taskInfo.id] != true }
            // Marks only the filtered tasks; tasks already in flight stay owned by their earlier
            // request.
            requestTasks.forEach { requestStates[it.taskInfo.id] = true }
            // If every task was already pending, no request is made and checkAllRequestsFinished
            // is not called here.
            if (requestTasks.isNotEmpty()) {
                disposables.add(
                    repository.getMultipleRewardsPoint(requestTasks.map { it.taskInfo })
                        .async()
                        .doFinally {
                            requestTasks.forEach { requestStates[it.taskInfo.id] = false }
                            checkAllRequestsFinished()
                        }
                        .subscribeBy(
                            onSuccess = { results ->
                                // Rewards come back in the order of the requested tasks.
                                results.forEachIndexed { i, result ->
                                    val taskInfo = requestTasks.getOrNull(i) ?: return@forEachIndexed
                                    // getOrNull drops surplus results. If fewer results arrive
                                    // than tasks, the later tasks get no callback.
                                    rewardCallback?.onRewarded(taskInfo.taskIndex, result.rewards)
                                }
                            },
                            onError = { error ->
                                requestTasks.forEach {
                                    requestStates[it.taskInfo.id] = false
                                    // A batch failure reports an error for every task in the
                                    // batch, each with its own index.
                                    rewardCallback?.onError(it.taskIndex)
                                }
                            }
                        )
                )
            }
        }
    }

    /**
     * The rewarded points come from the bean passed in; the value emitted by the single-task
     * request is not read.
     */
    private fun taskRewardHandler(index: Int, taskInfo: PointTaskInfoBean) {
        rewardCallback?.onRewarded(index, taskInfo.rewards)
    }

    /**
     * The throwable is not used; only the task index reaches the callback.
     */
    private fun rewardErrorHandler(index: Int, error: Throwable) {
        rewardCallback?.onError(index)
    }

    /**
     * 檢查是否所有請求完成, 是 -> 通知所有請求已完成
     */
    fun checkAllRequestsFinished() {
        // Finished ids stay in the map as false, so only true entries count. For example,
        // {a=false, b=true} does not fire; once b's request ends, the map is {a=false, b=false}
        // and it fires. An empty map also fires.
        if (requestStates.values.none { it == true }) {
            allRequestFinishedLiveData.call()
        }
    }
}
