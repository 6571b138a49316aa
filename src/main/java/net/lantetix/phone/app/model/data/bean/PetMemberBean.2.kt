package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.PetMemberInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toMemberInfo

fun PetMemberBean.toInfo(): PetMemberInfoBean {
    // Inside apply, bare names resolve to the response object first, so bean fields need
    // this@toInfo.
    val petMemberInfoRespVo = PetMemberInfoRespVo().apply {
        memberId = this@toInfo.userId
        cardNo = this@toInfo.cardNumber
        memberLevel = this@toInfo.memberLevel
        phone = this@toInfo.phone
        name = this@toInfo.name
    }
    return petMemberInfoRespVo.toMemberInfo(this@toInfo.respInfo)
}
