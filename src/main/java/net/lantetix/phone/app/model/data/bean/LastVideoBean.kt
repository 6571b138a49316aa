/*
 * Parcelable record of a video's id, type and content position.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LastVideoBean(val id: Long, val type: Short, val contentPosition: Long) : Parcelable
