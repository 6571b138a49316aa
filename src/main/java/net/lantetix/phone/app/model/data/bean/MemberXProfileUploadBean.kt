/*
 * Parcelable payload for a profile picture upload, with respInfo defaulting to a new
 * MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXProfileUploadBean(
    var pictureUrl: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
