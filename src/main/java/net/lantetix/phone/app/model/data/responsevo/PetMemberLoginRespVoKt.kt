/*
 * Maps a parsed login response onto PetMemberBean and carries the MemberXResponseBean through as
 * respInfo.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean

fun PetMemberLoginRespVo.toMemberLogin(resp: MemberXResponseBean): PetMemberBean {
    // Without user_info an empty UserInfo is used; its defaulting getters make each !! below
    // succeed, with empty strings and level 0.
    val userInfo = userInfo ?: PetMemberLoginRespVo.UserInfo()
    return PetMemberBean(
        userId = userInfo.memberId!!,
        account = userInfo.account!!,
        accountToken = userInfo.accountToken!!,
        name = userInfo.name!!,
        phone = userInfo.phone!!,
        cardNumber = userInfo.cardNo!!,
        memberLevel = userInfo.memberLevel!!,
        respInfo = resp
    )
}
