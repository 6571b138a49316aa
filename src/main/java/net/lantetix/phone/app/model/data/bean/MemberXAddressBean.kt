package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 會員 - 會員資料
 *
 */
@Parcelize
data class MemberXAddressBean(
    var area: Int,
    var country: Int,
    var city: String,
    var district: String,
    var zipCode: String,
    var address: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
