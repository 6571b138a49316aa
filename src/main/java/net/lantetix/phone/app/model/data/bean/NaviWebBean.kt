/*
 * A titled web link, passed between Android components as a Parcelable.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NaviWebBean(
    val title: String,
    val isDisplay: Boolean,
    val webUrl: String
) : Parcelable {

    fun canDisplay(): Boolean {
        // False if display is off or the URL is blank.
        return isDisplay && !webUrl.isBlank()
    }
}
