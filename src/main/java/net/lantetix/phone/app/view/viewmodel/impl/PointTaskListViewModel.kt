/*
 * Turns point tasks of one type into adapter rows and handles reward claims for them. initList
 * sorts the held tasks and maps each one to a new-task row (type 0) or a daily-task row, with
 * progress and dependency titles taken from the task monitor. refreshList first rebuilds the held
 * list from the repository cache, keeping only this type, then calls initList. getRewards blocks
 * repeat claims for the same task id until the request ends, and sets loadingState and
 * rewardedTaskInfo. onCleared releases the task monitor.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.combineGroupTasks
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toDailyTaskInfo
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.component.inject

/**
 * taskType picks the row layout in initList and is the type filter in refreshList; taskList is
 * replaced on each refresh.
 */
class PointTaskListViewModel(
    private val taskType: Int,
    private var taskList: List<MemberTaskBean>,
    private val taskMonitor: ITaskMonitor
) : ViewModel(), IPointTaskListViewModel {

    internal val logTag = PointTaskListViewModel::class.java.simpleName

    private val taskRepo: IPointTaskRepository by inject()

    private val memberX: IEtMemberX by inject()

    /**
     * Keyed by task id; true while a reward request for that id is running, and set back to false
     * afterwards rather than removed.
     */
    private val rewardingTaskIds = HashMap<String, Boolean>()

    override val mainList = MutableLiveData<List<AdapterData>>()

    override val rewardedTaskInfo = SingleLiveData<PointTaskInfoBean>()

    override val loadingState = SingleLiveData<Boolean>()

    override val taskExpired: LiveData<Unit>
        get() = taskRepo.taskExpired

    override fun getRewards(taskInfo: PointTaskInfoBean) {
        // prevent reward request in processing.
        if (rewardingTaskIds[taskInfo.id] == true) return

        // The flag is set before the request starts, so a second tap during the call returns at
        // the check above.
        rewardingTaskIds[taskInfo.id] = true
        loadingState.value = true
        taskRepo.getRewardPoint(taskInfo)
            .async()
            .doFinally {
                // doFinally runs after both success and error, so the flag and the loading state
                // are cleared either way.
                rewardingTaskIds[taskInfo.id] = false
                loadingState.value = false
            }
            .subscribeBy(
                onError = {
                    Log.e(logTag, "onError: ${it.message}")
                },
                onSuccess = {
                    rewardedTaskInfo.value = taskInfo
                }
            )
    }

    override fun initList() {
        val expiredCallback = taskRepo.taskActivate

        val combinedList = when (taskType) {
            // type 0 uses the new-task layout, every other type the daily-task layout
            0 -> taskList.sortAllTasks().mapIndexed { index, bean ->
                val dependencyTitle = bean.headId?.let { taskMonitor.getTaskDependencyTitle(it) }
                // New-task rows get a snapshot of the progress value, while daily rows at the
                // branch below get the progress object itself.
                bean.toNewTask(
                    index.toLong(),
                    expiredCallback,
                    taskMonitor.getTaskProgress(bean.pointTaskInfo.id).value,
                    dependencyTitle
                )
            }
            else -> taskList.sortAllTasks().mapIndexed { index, bean ->
                val dependencyTitle = bean.headId?.let { taskMonitor.getTaskDependencyTitle(it) }
                bean.toDailyTaskInfo(
                    index.toLong(),
                    expiredCallback,
                    taskMonitor.getTaskProgress(bean.pointTaskInfo.id),
                    dependencyTitle
                )
            }
        }
        // Posts a copy of the mapped rows; an empty taskList posts an empty list.
        mainList.value = combinedList.toMutableList()
    }

    public override fun onCleared() {
        super.onCleared()
        taskMonitor.release()
    }

    override fun refreshList() {
        // For example, with cached tasks of types 0 and 1 and a taskType of 1, only the type-1
        // tasks are kept.
        taskList = taskRepo.cacheTasks.combineGroupTasks(memberX)
            .filter { it.pointTaskInfo.type == taskType }
        initList()
    }
}
