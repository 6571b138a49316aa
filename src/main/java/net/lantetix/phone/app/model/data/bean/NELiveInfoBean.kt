/*
 * Parcelable live session record, ordered by start time and then by end time.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NELiveInfoBean(
    var eventId: Long,
    val liveId: Long,
    var title: String,
    var startTime: Long,
    var endTime: Long
) : Parcelable, Comparable<NELiveInfoBean> {

    /**
     * Equal times give 0 even when the ids or title differ, so sorting treats such sessions as
     * equal.
     */
    override fun compareTo(other: NELiveInfoBean): Int = when {
        this.startTime < other.startTime -> -1
        this.startTime > other.startTime -> 1
        this.endTime < other.endTime -> -1
        this.endTime > other.endTime -> 1
        else -> 0
    }
}
