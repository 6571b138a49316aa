/*
 * Parcelable record of a rewarded task's id and its creation time as a Long.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardedTaskBean(val id: String, val createTime: Long) : Parcelable
