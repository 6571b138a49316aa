/*
 * Carries one page of videos plus its page number and total, as a Parcelable.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NEVideoListBean(
    var videoList: List<VideoBean>,
    var page: Int,
    var total: Int
) : Parcelable
