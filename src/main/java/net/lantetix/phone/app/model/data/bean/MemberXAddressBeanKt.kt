package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.common.constant.EtDefaultConst

/**
 * City, zip code and district exist only for a domestic address (country 1); for any other
 * country they are cleared. The street address is kept.
 */
fun MemberXAddressBean.clearInvalidUserData() {
    if (country != EtDefaultConst.INT_COUNTRY_ID_TAIWAN) {
        city = ""
        zipCode = ""
        district = ""
    }
}

/**
 * The address part of a member info update request.
 */
fun MemberXAddressBean.toReqAddress() = MemberXUpdateInfoReqVo.Address().also {
    it.zipCode = zipCode
    it.country = country
    it.area = area
    it.district = district
    it.city = city
    it.address = address
}
