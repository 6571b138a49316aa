/*
 * Maps region responses to beans one to one; the !! calls cannot fail because each getter
 * substitutes a default for null.
 */
@file:JvmName("RegionCodeRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.RegionCodeBean

fun RegionCodeRespVo.toRegionCode(): RegionCodeBean {
    return RegionCodeBean(
        countryCallingCode = countryCallingCode!!,
        countryCode = countryCode!!,
        country = country!!,
        sort = sort!!
    )
}

fun Collection<RegionCodeRespVo>.toRegionCodeList(): List<RegionCodeBean> {
    return map { it.toRegionCode() }
}
