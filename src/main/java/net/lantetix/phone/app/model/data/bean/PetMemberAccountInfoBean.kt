/*
 * Holds one member account's points, card number, card issue time, store name and primary-account
 * flag as a Parcelable value that can be passed between Android components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PetMemberAccountInfoBean(
        val totalPoints: Int,   // 總點數
        val memberId: String,   // 會員序號
        val name: String,       // 姓名
        val phone: String,      // 手機號碼
        val point: Int,         // 點數
        val cardNumber: String, // 會員卡號
        val cardIssuedDate: Long, // 開卡時間
        val storeName: String,  // 門市店鋪的名字
        val isPrimaryAccount: Boolean //是否為主帳號
) : Parcelable
