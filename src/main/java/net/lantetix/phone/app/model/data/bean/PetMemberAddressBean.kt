/*
 * Holds a member's address as a Parcelable value; region is fixed at construction, while the other
 * parts can be reassigned.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PetMemberAddressBean(
        val region: Int, // 地區
        var city: String, // 縣市
        var district: String, // 鄉鎮市區
        var zipCode: String, // 郵遞區號
        var detail: String // 詳細地址
) : Parcelable
