/*
 * Builds the list rows for the point-task screen and starts reward flows for single tasks.
 * initList sorts the held taskList and turns each task into an adapter row, using the repository's
 * activation flag and the monitor's current progress for that task. refreshList swaps in the
 * repository's cached tasks before rebuilding. getRewards hands work to PetPointTaskRewardFlow,
 * which receives this view model itself.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.lambdas.PetPointTaskRewardFlow
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.PetMemberTaskMonitor
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPointTaskListViewModel(private var taskList: List<MemberTaskBean>) : ViewModel(),
    IPointTaskListViewModel {

    internal val logTag = "PetPointTaskListViewModel"
    val taskRepo: IPetPointTaskRepository by inject()
    /**
     * The monitor is created with this view model passed as its parameter.
     */
    private val taskMonitor: PetMemberTaskMonitor by inject { parametersOf(this) }
    /**
     * getRewards only reads this map and never writes it, so an id counts as busy only once other
     * code has set it to true.
     */
    internal val rewardingTaskIds = hashMapOf<String, Boolean>()

    override val mainList = MutableLiveData<List<AdapterData>>()
    override val rewardedTaskInfo = SingleLiveData<PointTaskInfoBean>()
    override val loadingState = SingleLiveData<Boolean>()

    override fun getRewards(taskInfo: PointTaskInfoBean) {
        val taskId = taskInfo.id
        // Returns early when the id is already marked true, so a repeated request while it is
        // marked starts no second flow.
        if (rewardingTaskIds[taskId] == true) {
            return
        }
        // viewModelScope cancels the flow when the view model is cleared.
        viewModelScope.launch { PetPointTaskRewardFlow(this@PetPointTaskListViewModel, taskInfo).run() }

    }

    override val taskExpired: LiveData<Unit> = SingleCallLiveData()

    override fun initList() {
        val taskActivate = taskRepo.taskActivate
        val tasks = taskList.sortAllTasks()
        // Each row gets its position after sorting as a Long id, e.g. the third sorted task gets
        // 2L, together with the activation flag and the task's current progress value, which may
        // be null.
        val newTaskList = tasks
            .mapIndexed { index, memberTaskBean ->
                memberTaskBean.toNewTask(
                    index.toLong(),
                    taskActivate,
                    taskMonitor.getTaskProgress(memberTaskBean.pointTaskInfo.id).value
                )
            }
        // Setting LiveData.value directly must happen on the main thread.
        mainList.value = newTaskList.toMutableList()
    }

    override fun refreshList() {
        // Keeps only cached tasks whose pointTaskInfo.type is 0. This must run before initList,
        // which reads taskList.
        taskList = taskRepo.cacheTasks.filter {
            it.pointTaskInfo.type == 0
        }
        initList()
    }

}
