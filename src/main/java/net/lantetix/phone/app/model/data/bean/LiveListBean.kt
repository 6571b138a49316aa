/*
 * Parcelable response holding a return code and its list of live entries.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveListBean(
    var returnCode: String,
    var subMenu: List<LiveBean>
) : Parcelable
