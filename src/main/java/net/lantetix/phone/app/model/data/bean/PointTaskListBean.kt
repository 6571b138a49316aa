/*
 * Immutable Parcelable record of point-task entries, an activation flag, a text expiry time and
 * two further strings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PointTaskListBean(
    val infoList: List<PointTaskInfoBean>,
    val activate: Boolean,
    val expireTime: String,
    val etMallPrefix: String,
    val etMallHistoryUrl: String
) : Parcelable
