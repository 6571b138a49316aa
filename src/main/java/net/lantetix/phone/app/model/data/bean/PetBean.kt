/*
 * Immutable parcelable id and title pair; equality compares both fields.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PetBean(

    val id: String,
    val title: String

): Parcelable
