/*
 * Parcelable pair of an id and display name for one report item.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportItemBean(val id: String, val name: String) : Parcelable
