/*
 * Describes one point task that can be passed through a Parcel, with a helper that collects the
 * ids of a list of tasks.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PointTaskInfoBean(
    val id: String,
    val title: String,
    val description: String,
    val type: Int,
    val sort: Int,
    var rewards: Int,
    val startTime: Long,
    val endTime: Long,
    val actionUrl: String,
    val completedCount: Int = 0,
    val completeIcon: Int = 0
) : Parcelable

/**
 * Keeps the list's order and any duplicate ids; an empty list gives an empty list.
 */
fun List<PointTaskInfoBean>.toTaskId(): List<String> = map { it.id }
