package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Null when the response has no user_info. The user info getters give defaults for missing keys,
 * so !! cannot throw.
 */
fun MemberXLoginRespVo.toMemberXLogin(resp: MemberXResponseBean): MemberXLoginBean? =
    userInfo?.let { info ->
        MemberXLoginBean(
            userId = info.memberId!!,
            account = info.account!!,
            accountToken = info.accountToken!!,
            isPhoneVerificationInNeed = info.isPhoneVerificationInNeed!!,
            nickname = info.nickname!!,
            pictureUrl = info.pictureUrl!!,
            memberVersion = info.memberVersion!!,
            memberLevel = info.memberLevel!!,
            etMallAcctId = info.etMallAcctId!!,
            vip = info.vip!!,
            vipName = info.vipName!!,
            permission = info.permission!!,
            respInfo = resp
        )
    }
