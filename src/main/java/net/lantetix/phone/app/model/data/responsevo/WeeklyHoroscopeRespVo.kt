package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.utils.HoroscopeUtils

/**
 * Index fields pass through HoroscopeUtils conversions, and text fields copy straight across. The
 * studyWork fields feed the work fields, and the money fields feed the wealth ones.
 */
fun WeeklyHoroscopeRespVo.toHoroscope() = HoroscopeBean(
    zodiac = HoroscopeUtils.convertToZodiac(zodiacName),
    generalStar = HoroscopeUtils.toStarIndexOrNull(generalIndex),
    generalLuck = generalLuck,
    loveStar = HoroscopeUtils.toStarIndexOrNull(loveIndex),
    loveLuck = loveLuck,
    workStar = HoroscopeUtils.toStarIndexOrNull(studyWorkIndex),
    wealthStar = HoroscopeUtils.toStarIndexOrNull(moneyLuckIndex),
    generalBestDay = bestDay,
    generalLuckReminder = weeklyReminder,
    workBestDay = studyWorkBestDay,
    workLuck = studyWorkLuck,
    generalSummary = weeklySummary,
    generalBestLuck = bestLuck,
    generalReminder = luckReminder,
    loveBestDay = loveBestDay,
    singleLoveLuck = singleLoveLuck,
    wealthBestDay = moneyBestDay,
    wealthLuck = moneyLuck
)

fun List<WeeklyHoroscopeRespVo>.toHoroscopeList() = map { it.toHoroscope() }
