/*
 * Starts point-reward requests for completed tasks and tracks in-flight task ids in
 * rewardingTaskIds, so an id already marked true is not requested again. One task goes to
 * RewardPointCollector and several go to PetRewardLoader. Both receive this view model and can
 * reach its internal repository, callback, id map and checkAllRequestsFinished.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.lambdas.PetRewardLoader
import app.viewmodel.lambdas.RewardPointCollector
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 給獎活動VM, Pet版本
 */
class PetRewardViewModel : ViewModel(), IRewardViewModel, KoinComponent {
    internal val logTag = "PetRewardViewModel"
    internal val petPointTaskRepository: IPetPointTaskRepository by inject()

    internal var rewardCallback: IRewardViewModel.IRewardCallback? = null
    override val allRequestFinished = SingleCallLiveData()

    internal val rewardingTaskIds = hashMapOf<String, Boolean>()

    // Signals completion once no task is still waiting for its reward
    internal fun checkAllRequestsFinished() {
        // Fires when no entry is true, including when the map is empty.
        if (rewardingTaskIds.entries.firstOrNull { it.value } == null) {
            allRequestFinished.call()
        }
    }

    override fun setOnRewardedCallback(callback: IRewardViewModel.IRewardCallback?) {
        rewardCallback = callback
    }

    override fun requestTaskRewards(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // The single-task path skips a busy id and marks the id true before launching the
        // collector.
        if (taskInfoList.size == 1) {
            val info = taskInfoList.first()
            val id = info.taskInfo.id
            if (rewardingTaskIds[id] == true) {
                return
            }
            rewardingTaskIds[id] = true
            viewModelScope.launch { RewardPointCollector(this@PetRewardViewModel, id, info).execute() }
        } else {
            // This drops ids already marked true and marks the rest. For example, with A marked
            // and B new, only B is marked and loaded. An empty input list also ends here and
            // returns.
            val list = taskInfoList.filterNot {
                rewardingTaskIds[it.taskInfo.id] == true
            }.onEach {
                rewardingTaskIds[it.taskInfo.id] = true
            }
            if (list.isEmpty()) {
                return
            }
            viewModelScope.launch { PetRewardLoader(list, this@PetRewardViewModel).load() }
        }
    }
}
