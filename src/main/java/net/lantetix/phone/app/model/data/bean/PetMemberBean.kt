/*
 * Holds a member's identity, token, level and a MemberXResponseBean, and maps them to a
 * PetMemberInfoBean through PetMemberInfoRespVo.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.PetMemberInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toMemberInfo

@Parcelize
data class PetMemberBean(
        val userId: String,
        val account: String,
        val accountToken: String,
        var name: String,
        val phone: String,
        val cardNumber: String,
        val memberLevel: Int,     //會員等級
        var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {
    fun isLogin(): Boolean {
        // True only when userId, account, accountToken, phone and cardNumber are all non-blank;
        // name and memberLevel are not checked.
        return !userId.isBlank() && !account.isBlank() && !accountToken.isBlank() && !phone.isBlank() && !cardNumber.isBlank()
    }
}

fun PetMemberBean.toInfo(): PetMemberInfoBean {
    val petMemberInfoRespVo = PetMemberInfoRespVo().apply {
        // Inside apply, bare names resolve to the new object's properties, so the labelled
        // receiver is what reads this bean's values.
        memberId = this@toInfo.userId
        cardNo = this@toInfo.cardNumber
        memberLevel = this@toInfo.memberLevel
        phone = this@toInfo.phone
        name = this@toInfo.name
    }
    return petMemberInfoRespVo.toMemberInfo(this@toInfo.respInfo)
}
