/*
 * Parcelable code and response pair; as a plain class, equality compares identity.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PetAppLoginCodeBean(
        var code: String,

        var resp : MemberXResponseBean
) : Parcelable
