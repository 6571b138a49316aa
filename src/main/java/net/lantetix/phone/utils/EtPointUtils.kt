/*
 * Tracks the progress of two groups of point tasks and formats point values, pet-task ids and
 * nicknames for display. Task states live in two shared HashMaps on this singleton, keyed by task
 * id. constructCountableTaskMap must run first to fill them. processNextAvailableTask then claims
 * an unread task and marks it in processing, and finishGroupTask marks it finished. The counting
 * helpers work on whichever state map the caller passes in.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.etprovider.EtProvider
import kotlin.math.abs

// Task states: 0 = unread, 1 = in processing, 2 = finished.
// Task groups: 0 = read news, 1 = share content.
object EtPointUtils {

    /**
     * An unknown group does nothing. An index not already in the map is added as finished rather
     * than skipped.
     */
    fun finishGroupTask(taskGroup: Int, taskIndex: Int) {
        val currentIndices = getTaskStates(taskGroup)
        currentIndices?.put(taskIndex, 2)
    }

    fun constructCountableTaskMap(pointTasks: List<PointTaskInfoBean>) {
        // Both maps are cleared first, so a new list replaces the earlier states. Non-numeric ids
        // are dropped and ids outside both ranges are ignored: "112","130","abc","200" give share
        // {112:0} and read {130:0}.
        shareContentTaskStates.clear()
        readNewsTaskStates.clear()
        pointTasks.map { it.id.toIntOrNull() }
            .filterNotNull()
            .forEach { id ->
                when {
                    isShareContentTask(id) -> {
                        shareContentTaskStates[id] = 0
                    }
                    isReadNewsTask(id) -> {
                        readNewsTaskStates[id] = 0
                    }
                }
            }
    }

    /**
     * Takes the first unread entry in HashMap iteration order, which need not be ascending id
     * order, and marks it 1. Returns null for an unknown group or when no task is unread.
     */
    fun processNextAvailableTask(taskGroup: Int): Int? {
        var result: Int? = null
        val currentIndices = getTaskStates(taskGroup)
        currentIndices?.let {
            val firstAvailableTask = findKeyWithZeroValue(it)
            firstAvailableTask?.let {
                currentIndices[firstAvailableTask] = 1
                result = firstAvailableTask
            }
        }
        return result
    }

    fun getCompletedCount(taskStates: Map<Int, Int>): Int = taskStates.count { (_, value) -> value == 2 }

    /**
     * Keys come out in the map's iteration order.
     */
    fun getInProcessingTasks(taskStates: Map<Int, Int>): List<Int> = taskStates.filter { (_, value) ->
        value == 1
    }.map { (key, _) ->
        key
    }

    /**
     * An empty map counts as completed, because all() is true when there are no entries.
     */
    fun isTaskGroupCompleted(taskStates: Map<Int, Int>): Boolean = taskStates.all { (_, value) -> value == 2 }

    fun findKeyWithZeroValue(tasks: HashMap<Int, Int>): Int? {
        return tasks.entries.firstOrNull { it.value == 0 }?.key
    }

    /**
     * Covers ids 121 through 170, fifty ids in all.
     */
    fun isReadNewsTask(taskIndex: Int) = taskIndex in 121 until 171

    /**
     * Covers ids 111 through 115, five ids in all.
     */
    fun isShareContentTask(taskIndex: Int) = taskIndex in 111 until 116

    /**
     * Values are 0, 1 or 2 as listed above. The maps are mutated in place by the methods here.
     */
    val shareContentTaskStates = hashMapOf<Int, Int>()
    val readNewsTaskStates = hashMapOf<Int, Int>()

    /**
     * Other group numbers give null, which turns the callers' ?. chains into no-ops.
     */
    fun getTaskStates(taskGroup: Int): HashMap<Int, Int>? {
        return when (taskGroup) {
            0 -> readNewsTaskStates
            1 -> shareContentTaskStates
            else -> null
        }
    }

    /**
     * Only a nickname equal to the generated default for userId is wrapped in the
     * member_default_nickname string. Any other nickname is returned unchanged.
     */
    fun getDisplayMemberNickname(oriNickname: String, userId: String): String {
        return if (oriNickname == MemberUtils.defaultNickname(userId)) {
            EtProvider.stringRes.toStringWithArgs(R.string.member_default_nickname, oriNickname)
        } else {
            oriNickname
        }
    }

    val ID_MAP: Map<Int, String> = hashMapOf<Int, String>(
        1005 to "1005",
        1006 to "1006",
        1007 to "1007",
        1010 to "1010",
        120 to "120"
    )

    val PET_ID_MAP: Map<Int, String> = hashMapOf<Int, String>(
        1 to "1001",
        2 to "1002"
    )

    /**
     * Reverse lookup by scanning values: "1002" gives 2, and an unlisted id gives -1.
     */
    fun petTaskIdToIndex(taskId: String): Int {
        return PET_ID_MAP.entries.find { it.value == taskId }?.key ?: -1
    }

    /**
     * Returns null for an index with no entry.
     */
    fun petTaskIndexToId(index: Int): String? {
        return PET_ID_MAP[index]
    }

    /**
     * A null point count shows as "0".
     */
    fun toGroupSeparatorText(point: Int?): String {
        return point?.let { StringFormatUtil.toNumberFormatWithThousandSeparator(it) } ?: "0"
    }

    /**
     * The sign is "+" when the value's sign agrees with isPositive and "-" otherwise. -1500 with
     * true gives "-" plus formatted 1500. -1500 with false gives "+" plus formatted 1500.
     */
    fun toGroupSeparatorTextWithSigned(targetPoints: Int, isPositive: Boolean): String {
        var sign = when {
            targetPoints >= 0 -> {
                if (isPositive) "+" else "-"
            }
            else -> {
                if (isPositive) "-" else "+"
            }
        }
        val points = abs(targetPoints)
        return String.format("%s%s", sign, StringFormatUtil.toNumberFormatWithThousandSeparator(points))
    }

    fun getPointIconResId(isPetPoint: Boolean): Int {
        return if (isPetPoint) {
            R.drawable.main_ic_pet_point_light_item_point_logo
        } else {
            R.drawable.main_ic_etmall_coin
        }
    }
}
