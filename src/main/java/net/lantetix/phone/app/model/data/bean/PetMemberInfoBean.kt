/*
 * Holds a member's profile, contact, birth date, pet, card and store fields in one Parcelable
 * value, and clone gives a copy whose address can be edited without changing the original.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PetMemberInfoBean(
        val userId: String,

        var name: String,
        val regionCode: String,
        val regionNumber: String,
        val phone: String,
        var identity: String,
        var address: PetMemberAddressBean?,
        var email: String,
        var sex: String,
        var year: String,
        var month: String,
        var day: String,
        var petIds: List<String>,

        val memberLevel: Int,
        val cardNumber: String,
        val cardIssuedDate: Long,

        val storeId: String,
        val storeName: String,

        // member x 用的
        val respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {
    // Copy that also duplicates the mutable address bean
    fun clone(): PetMemberInfoBean {
        // A null address stays null, while petIds and respInfo are still shared with the original.
        return copy(address = address?.copy())
    }
}
