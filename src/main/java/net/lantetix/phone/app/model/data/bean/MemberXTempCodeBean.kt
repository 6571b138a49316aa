/*
 * Parcelable temporary code plus its response; as a plain class rather than a data class, its
 * instances compare by identity.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class MemberXTempCodeBean(var tempCode: String, var resp: MemberXResponseBean) : Parcelable
