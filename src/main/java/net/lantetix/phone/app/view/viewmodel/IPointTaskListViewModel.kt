/*
 * Declares the point task list view model contract. It exposes the adapter rows, the rewarded
 * task, expiry events and a loading flag, and has calls to build, refresh and claim rewards.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData

interface IPointTaskListViewModel : IBaseViewModel {
    val mainList: LiveData<List<AdapterData>>
    val rewardedTaskInfo: LiveData<PointTaskInfoBean>
    val taskExpired: LiveData<Unit>
    /**
     * Exposed as a plain Boolean stream here rather than through ILoadingViewModel.
     */
    val loadingState: LiveData<Boolean>

    fun getRewards(taskInfo: PointTaskInfoBean)
    fun refreshList()

    /**
     * Declared separately from refreshList.
     */
    fun initList()
}
