/*
 * Describes a member's point task with its state and reward time, and offers list helpers that
 * shape tasks for the member center. combineGroupTasks swaps the share-content and read-news tasks
 * for one representative task each, whose state comes from group completion and the member's login
 * and binding status. sortAllTasks then buckets tasks by state on top of the natural ordering. The
 * other extensions map one task onto member-center view beans or a stored task record.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean

@Parcelize
data class MemberTaskBean(
        val pointTaskInfo: PointTaskInfoBean,
        /**
         * 任務狀態
         */
        var state: Int,
        /**
         * 完成任務的時間點
         */
        var rewardedTime: Long,
        var headId: String? = null,
        var nextId: String? = null) : Parcelable, Comparable<MemberTaskBean> {

    /**
     * Orders by rewardedTime descending, then by pointTaskInfo.sort descending; for example, tasks
     * rewarded at 200 and 100 put the 200 one first.
     */
    override fun compareTo(other: MemberTaskBean): Int = when {
        other.rewardedTime > rewardedTime -> 1
        other.rewardedTime < rewardedTime -> -1
        else -> other.pointTaskInfo.sort - pointTaskInfo.sort
    }
}

/**
 * Merge the share-content and read-news tasks into a representative pair of tasks.
 */
fun List<MemberTaskBean>.combineGroupTasks(
    member: IEtMemberX
): List<MemberTaskBean> {
    // Group 1 drives the share-content representative and group 0 the read-news one; a null state
    // list counts as not completed.
    val firstGroupCompleted = EtPointUtils.getTaskStates(1)
        ?.run { EtPointUtils.isTaskGroupCompleted(this) }
        ?: false
    val secondGroupCompleted = EtPointUtils.getTaskStates(0)
        ?.run { EtPointUtils.isTaskGroupCompleted(this) }
        ?: false

    // Only the first matching task is used; its copy gets id 111, and the read-news copy gets 121.
    val dailyShareArticle = extractTask { taskId -> EtPointUtils.isShareContentTask(taskId) }
        ?.convertToRepresentTask(
            111,
            firstGroupCompleted,
            member
        )
    val dailyReadNews = extractTask { taskId -> EtPointUtils.isReadNewsTask(taskId) }
        ?.convertToRepresentTask(
            121,
            secondGroupCompleted,
            member
        )

    // With neither task present, the original list is returned unchanged.
    return if (dailyShareArticle == null && dailyReadNews == null) {
        this
    } else {
        // Drops every share-content and read-news task, not just the one extracted; ids that are
        // not integers become -1 and stay unless -1 matches a predicate.
        val remainedTasks = this.filter { task ->
            val taskId = task.pointTaskInfo.id.toIntOrNull() ?: -1

            return@filter !EtPointUtils.isShareContentTask(taskId) &&
                    !EtPointUtils.isReadNewsTask(taskId)
        }.toMutableList()
        dailyShareArticle?.let { remainedTasks.add(it) }
        dailyReadNews?.let { remainedTasks.add(it) }
        remainedTasks
    }
}

private fun MemberTaskBean.convertToRepresentTask(
    taskIndex: Int,
    isCompleted: Boolean,
    member: IEtMemberX
): MemberTaskBean {
    // A logged-out member always gets 0; a logged-in member without an Etmall binding gets -2;
    // otherwise completion gives 3, else 0.
    val taskState = if (!member.isLogin) {
        0
    } else if (!member.isEtmallBound) {
        -2
    } else {
        if (isCompleted) {
            3
        } else {
            0
        }
    }

    // Keeps rewardedTime, headId and nextId from the source task and replaces only the nested id
    // and the state.
    return copy(
        pointTaskInfo = pointTaskInfo.copy(
            id = taskIndex.toString() // Set task index as the identifier for represent task
        ),
        state = taskState
    )
}

/**
 * Extract a task which match the conditions [shouldExtract] from list.
 */
private fun List<MemberTaskBean>.extractTask(shouldExtract: (taskId: Int) -> Boolean): MemberTaskBean? {
    // Tasks whose id does not parse as an Int never match.
    return this.firstOrNull { task ->
        val taskId = task.pointTaskInfo.id.toIntOrNull()
        taskId != null && shouldExtract(taskId)
    }
}

/**
 * Reorder the tasks by state: 1 first, then 0 and -1, then -2, then 2 and above.
 */
fun List<MemberTaskBean>.sortAllTasks(): List<MemberTaskBean> {
    // Each bucket keeps the compareTo order, latest reward first, because filter preserves order.
    val sortedList = sorted()
    // Reorder all the tasks by their states
    val claimableList = sortedList.filter { it.state == 1 }
    val unclaimedList = sortedList.filter {
        it.state == 0 ||
                it.state == -1
    }
    val needEtMallList = sortedList.filter { it.state == -2 }
    // States below -2 fall into no bucket and are left out; a task with state -3 is absent from
    // the result.
    val claimedList = sortedList.filter { it.state >= 2 }
    val sorted = claimableList.toMutableList()
    sorted.addAll(unclaimedList)
    sorted.addAll(needEtMallList)
    sorted.addAll(claimedList)
    return sorted
}

/**
 * Daily task info for the member center.
 */
fun MemberTaskBean.toDailyTaskInfo(
    position: Long,
    isActivated: Boolean,
    taskProgress: ITaskMonitor.TaskProgress,
    dependencyText: String?,
): MemberCenterDailyTaskBean.DailyTaskInfoBean {
    return MemberCenterDailyTaskBean.DailyTaskInfoBean(
        position,
        pointTaskInfo.id,
        isActivated,
        rewardedTime,
        state,
        pointTaskInfo.title,
        pointTaskInfo.description,
        pointTaskInfo.rewards,
        taskProgress,
        dependencyText
    )
}

/**
 * New task for the member center.
 */
fun MemberTaskBean.toNewTask(
    position: Long,
    isActivated: Boolean,
    progress: Int,
    dependencyText: String? = null
): MemberCenterNewTaskBean {
    return MemberCenterNewTaskBean(
        position,
        isActivated,
        rewardedTime,
        pointTaskInfo.title,
        pointTaskInfo.rewards,
        pointTaskInfo.description,
        TaskItem(pointTaskInfo.id, state, progress),
        dependencyText
    )
}

/**
 * Only id, type and state are stored; title, rewards and timing are not kept.
 */
fun MemberTaskBean.toStoredPointTask(): StoredPointTasksBean.Task {
    return StoredPointTasksBean.Task(pointTaskInfo.id, pointTaskInfo.type, state)
}
