/*
 * Maps parsed daily horoscope responses onto HoroscopeBean, one at a time or as a list. The zodiac
 * name and the six index strings go through HoroscopeUtils conversions, while every other text
 * field is copied unchanged, nulls included.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.utils.HoroscopeUtils

fun DailyHoroscopeRespVo.toHoroscope(): HoroscopeBean {
    // Named arguments keep each response field paired with its bean field, whatever the
    // constructor order is.
    return HoroscopeBean(
        zodiac = HoroscopeUtils.convertToZodiac(zodiacName),
        generalIndex = HoroscopeUtils.toStarIndexOrNull(generalIndex),
        luckSummary = luckSummary,
        loveIndex = HoroscopeUtils.toStarIndexOrNull(loveIndex),
        businessIndex = HoroscopeUtils.toStarIndexOrNull(businessIndex),
        studyWorkIndex = HoroscopeUtils.toStarIndexOrNull(studyWorkIndex),
        moneyLuckIndex = HoroscopeUtils.toStarIndexOrNull(moneyLuckIndex),
        healthIndex = HoroscopeUtils.toStarIndexOrNull(healthIndex),
        luckyFood = luckyFood,
        luckyColor = luckyColor,
        luckyNumber = luckyNumber,
        luckyClothes = luckyClothes,
        luckyTime = luckyTime,
        luckyDirection = luckyDirection,
        generalLuck = generalLuck,
        loveLuck = loveLuck
    )
}

/**
 * Keeps the input order and size, and an empty list yields an empty list.
 */
fun List<DailyHoroscopeRespVo>.toHoroscopeList(): List<HoroscopeBean> {
    return map { horoscopeRespVo -> horoscopeRespVo.toHoroscope() }
}
