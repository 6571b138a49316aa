/*
 * Name and id of one category tab, parcelable so it can be passed between Android components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEventTabBean (
    val name: String,   //分類名稱
    val id: String      //分類編號
): Parcelable{
}
