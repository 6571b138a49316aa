/*
 * Converts parsed monthly horoscopes into HoroscopeBean. The zodiac name goes through
 * HoroscopeUtils.convertToZodiac and each star string through HoroscopeUtils.toStarIndexOrNull.
 * The luck and decompression texts are copied unchanged, nulls included.
 */
@file:JvmName("MonthlyHoroscopeRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.utils.HoroscopeUtils

fun MonthlyHoroscopeRespVo.toHoroscope(): HoroscopeBean = HoroscopeBean(
    zodiac = HoroscopeUtils.convertToZodiac(zodiacName),
    generalIndex = HoroscopeUtils.toStarIndexOrNull(generalIndex),
    generalLuck = generalLuck,
    loveIndex = HoroscopeUtils.toStarIndexOrNull(loveIndex),
    studyWorkIndex = HoroscopeUtils.toStarIndexOrNull(studyWorkIndex),
    moneyLuckIndex = HoroscopeUtils.toStarIndexOrNull(moneyLuckIndex),
    healthIndex = HoroscopeUtils.toStarIndexOrNull(healthIndex),
    loveLuck = loveLuck,
    studyWorkLuck = studyWorkLuck,
    decompression = decompression,
    moneyLuck = moneyLuck,
    healthLuck = healthLuck
)

/**
 * Keeps order and size, and an empty list maps to an empty list.
 */
fun List<MonthlyHoroscopeRespVo>.toHoroscopeList(): List<HoroscopeBean> = map { it.toHoroscope() }
