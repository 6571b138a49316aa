package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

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
     * Sorts the latest rewardedTime first, e.g. 5 before 3; ties put the higher pointTaskInfo.sort
     * first.
     */
    override fun compareTo(other: MemberTaskBean): Int = when {
        other.rewardedTime > rewardedTime -> 1
        other.rewardedTime < rewardedTime -> -1
        else -> other.pointTaskInfo.sort - pointTaskInfo.sort
    }
}
