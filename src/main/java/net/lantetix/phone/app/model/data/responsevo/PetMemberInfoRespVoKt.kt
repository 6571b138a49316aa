/*
 * Converts a member-info response into PetMemberInfoBean, passing the optional nested address to
 * toMemberAddress and attaching the caller's MemberXResponseBean unchanged as respInfo.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberAddressBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

/**
 * Each `!!` throws if that field is null, so a partial address fails the whole conversion. region
 * is always set to 1.
 */
fun PetMemberInfoRespVo.Address.toMemberAddress(): PetMemberAddressBean {
    return PetMemberAddressBean(
        region = 1,
        city = city!!,
        district = district!!,
        zipCode = zipCode!!,
        detail = address!!
    )
}

/**
 * Every scalar field is force-unwrapped, so any one that is null throws NullPointerException. Only
 * address is optional: a null address gives a null address in the bean and does not fail.
 * cardIssuedDate is converted from seconds to milliseconds by secToMillis.
 */
fun PetMemberInfoRespVo.toMemberInfo(resp: MemberXResponseBean): PetMemberInfoBean {
    return PetMemberInfoBean(
        userId = memberId!!,
        name = name!!,
        regionCode = regionCode!!,
        regionNumber = regionNumber!!,
        phone = phone!!,
        identity = identityNo!!,
        address = address?.toMemberAddress(),
        email = email!!,
        sex = sex!!,
        year = year!!,
        month = month!!,
        day = day!!,
        petIds = pets!!,
        memberLevel = memberLevel!!,
        cardNumber = cardNo!!,
        cardIssuedDate = cardIssuedDate!!.secToMillis(),
        storeId = storeId!!,
        storeName = storeName!!,
        respInfo = resp
    )
}
