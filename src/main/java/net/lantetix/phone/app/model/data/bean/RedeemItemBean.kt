/*
 * Parcelable redeemable item; respInfo defaults to an empty response and, unlike the other fields,
 * can be replaced.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RedeemItemBean(
    val id: String,
    val title: String,
    val image: String,
    val status: Int,
    val dueDate: Long,
    val isUsed: Boolean,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
