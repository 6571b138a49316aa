/*
 * Parcelable message code and text; either may be omitted when constructing it.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXResponseBean(var msgCode: String = "",
			       var msg: String = ""
) : Parcelable
