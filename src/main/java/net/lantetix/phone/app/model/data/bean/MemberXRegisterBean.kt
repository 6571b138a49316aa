/*
 * Parcelable pairing a member ID with its response, which defaults to a blank MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXRegisterBean(var memberId: String,
			       var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
