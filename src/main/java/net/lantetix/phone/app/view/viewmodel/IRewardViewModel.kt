/*
 * Declares the reward view model contract. It requests rewards for finished tasks, reports each
 * task through an optional callback, and signals allRequestFinished at the end.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.module.ITaskMonitor

interface IRewardViewModel {
    val allRequestFinished: LiveData<Unit>
    /**
     * The callback is nullable, so null can be passed here.
     */
    fun setOnRewardedCallback(callback: IRewardCallback?)
    fun requestTaskRewards(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>)

    interface IRewardCallback {
        fun onRewarded(taskIndex: Int, rewards: Int)
        // Has an empty default body, so implementers may skip it; vararg accepts any number of
        // task indexes.
        fun onError(vararg taskIndexs: Int) {}
    }
}
