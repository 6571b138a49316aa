/*
 * Converts the extra-info response into a MemberXInfoBean and attaches the shared response bean.
 * Every `!!` reads a VO getter that has a default, so the assertions pass even for sparse JSON.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.phone.app.model.data.bean.MemberXAddressBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Arguments are positional: area is passed before country, matching the bean's constructor order.
 */
fun MemberXInfoRespVo.Address.toAddress(resp: MemberXResponseBean): MemberXAddressBean =
    MemberXAddressBean(
        area!!,
        country!!,
        city!!,
        district!!,
        zipCode!!,
        address!!,
        resp
    )

/**
 * isFullInfo defaults to false and is copied into the bean unchanged.
 */
fun MemberXInfoRespVo.toInfo(resp: MemberXResponseBean, isFullInfo: Boolean = false): MemberXInfoBean {

    // This is null when the response had no address.
    val address = address?.toAddress(resp)
    // A missing URL reads as "", and a URL such as "  " also counts as blank; either case yields
    // true, marking the avatar as default.
    val isDefaultPhoto = pictureUrl.isNullOrBlank()

    // Month and day go through toIntOrNull first. For example, "3" becomes 3 and is then
    // formatted, while "" or "x" yield null and fall back to "".
    return MemberXInfoBean(
        userId = memberId!!,
        email = email!!,
        name = name!!,
        nickname = nickname!!,
        year = year!!,
        month = month!!.toIntOrNull()?.toMonth() ?: "",
        day = day!!.toIntOrNull()?.toDay() ?: "",
        sex = sex!!,
        phone = phone!!,
        registerSource = registerSource!!,
        level = memberLevel!!,
        version = memberVersion!!,
        pictureUrl = pictureUrl!!,
        validatedCountryCode = validatedCountryCode!!,
        validatedCountryCallingCode = validatedPhoneRegion!!,
        validatedPhone = validatedPhoneNumber!!,
        isPhoneVerificationInNeed = isPhoneVerificationInNeed!!,
        address = address,
        etMallAcctId = etMallAcctId!!,
        vip = vip!!,
        vipName = vipName!!,
        permission = permission!!,
        isDefaultAvatar = isDefaultPhoto,
        respInfo = resp,
        isFullInfo = isFullInfo
    )
}
