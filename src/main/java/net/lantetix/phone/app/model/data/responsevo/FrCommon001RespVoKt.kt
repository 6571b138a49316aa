/*
 * Maps a FrCommon001RespVo into an AddressItemBean: toAddressItem hands each of its three lists to
 * a private converter, which turns every element into the matching bean type, with cities also
 * converting their area lists. The response getters swap null for an empty list, 0 or an empty
 * string, so the non-null assertions here read those defaults and do not throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.AddressItemBean

/**
 * Converts this [FrCommon001RespVo] to a [AddressItemBean].
 *
 * @return the converted [AddressItemBean].
 */
fun FrCommon001RespVo.toAddressItem(): AddressItemBean {
    // A response whose cities were never set gives the bean an empty cities list, because the
    // getter returns emptyList().
    return AddressItemBean(
            foreignAreas = foreignAreas!!.toForeignAreaList(),
            cities = cities!!.toCityList(),
            countries = countries!!.toCountries()
    )
}

private fun FrCommon001RespVo.CountryVo.toCountry(): AddressItemBean.Country {
    return AddressItemBean.Country(id = id!!, name = name!!)
}

private fun List<FrCommon001RespVo.CountryVo>.toCountries(): List<AddressItemBean.Country> {
    // filterNotNull drops any null entries that a parsed list may hold before each one is
    // converted.
    return filterNotNull().map { item -> item.toCountry() }
}

private fun FrCommon001RespVo.ForeignAreaVo.toForeignArea(): AddressItemBean.ForeignArea {
    return AddressItemBean.ForeignArea(id = id!!, name = name!!)
}

private fun List<FrCommon001RespVo.ForeignAreaVo>.toForeignAreaList(): List<AddressItemBean.ForeignArea> {
    return filterNotNull().map { item -> item.toForeignArea() }
}

private fun FrCommon001RespVo.CityVo.toCity(): AddressItemBean.City {
    return AddressItemBean.City(
            name = name!!,
            cityAreas = cityAreas!!.toCityAreaList()
    )
}

private fun List<FrCommon001RespVo.CityVo>.toCityList(): List<AddressItemBean.City> {
    return filterNotNull().map { item -> item.toCity() }
}

private fun FrCommon001RespVo.CityAreasVo.toCityArea(): AddressItemBean.CityAreas {
    return AddressItemBean.CityAreas(name = name!!, zipCode = zipCode!!)
}

private fun List<FrCommon001RespVo.CityAreasVo>.toCityAreaList(): List<AddressItemBean.CityAreas> {
    return map { item -> item.toCityArea() }
}
