/*
 * Turns the merged-account response into one PetMemberAccountInfoBean per account, and an empty
 * accounts list gives an empty result.
 */
@file:JvmName("PetCheckAccountRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean

/**
 * 轉換成會員帳號資訊列表
 */
fun MemberXBaseInfoRespVo<PetCheckAccountRespVo>.toAccountInfoList(): List<PetMemberAccountInfoBean> {
    return this.info!!.accountList!!
        .map {
            // Every bean gets the same merged points total. An empty name falls back to the card
            // number, so name "" with card "A1" gives the name "A1".
            PetMemberAccountInfoBean(
                totalPoints = this.info!!.mergedPoints!!,
                memberId = it.memberId!!,
                name = it.name!!.ifEmpty { null }
                    ?: it.cardNumber!!, // 沒名字則取會員卡號帶入
                phone = it.phone!!,
                point = it.point!!,
                cardNumber = it.cardNumber!!,
                cardIssuedDate = it.cardIssuedDate!!.secToMillis(), // 秒轉毫秒
                storeName = it.storeName!!,
                isPrimaryAccount = it.isPrimaryAccount!!
            )
        }
}
