/*
 * Turns weekly horoscope replies, which Gson fills under their JSON key names, into HoroscopeBean
 * values. The single-item extension does the field mapping, and the list extension applies it to
 * each element. The reply class declares no defaults, so nulls pass through to HoroscopeUtils and
 * into the text fields unchanged.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.utils.HoroscopeUtils

/**
 * Index fields pass through HoroscopeUtils conversions, and text fields copy straight across.
 */
fun WeeklyHoroscopeRespVo.toHoroscope() = HoroscopeBean(
    zodiac = HoroscopeUtils.convertToZodiac(zodiacName),
    generalIndex = HoroscopeUtils.toStarIndexOrNull(generalIndex),
    generalLuck = generalLuck,
    loveIndex = HoroscopeUtils.toStarIndexOrNull(loveIndex),
    loveLuck = loveLuck,
    studyWorkIndex = HoroscopeUtils.toStarIndexOrNull(studyWorkIndex),
    moneyLuckIndex = HoroscopeUtils.toStarIndexOrNull(moneyLuckIndex),
    bestDay = bestDay,
    weeklyReminder = weeklyReminder,
    studyWorkBestDay = studyWorkBestDay,
    studyWorkLuck = studyWorkLuck,
    weeklySummary = weeklySummary,
    bestLuck = bestLuck,
    luckReminder = luckReminder,
    loveBestDay = loveBestDay,
    singleLoveLuck = singleLoveLuck,
    moneyBestDay = moneyBestDay,
    moneyLuck = moneyLuck
)

/**
 * Maps one to one, so the result keeps the input's size and order, and an empty list gives an
 * empty list.
 */
fun List<WeeklyHoroscopeRespVo>.toHoroscopeList() = map { it.toHoroscope() }

/**
 * The weekly horoscope of one sign. As in the daily and monthly ones, no field has a default and
 * the star indexes arrive as strings.
 */
class WeeklyHoroscopeRespVo {

    /**
     * Only the SerializedName value ties this property to its JSON key. The property can be
     * renamed freely, but changing this string stops the key from being read.
     */
    @SerializedName("xingzuo")
    var zodiacName: String? = null

    @SerializedName("generalStar")
    var generalIndex: String? = null

    @SerializedName("general")
    var generalLuck: String? = null

    @SerializedName("emotionStar")
    var loveIndex: String? = null

    @SerializedName("emotion")
    var loveLuck: String? = null

    /**
     * The career keys feed the studyWork properties, and the wealth keys feed the money ones.
     */
    @SerializedName("careerStar")
    var studyWorkIndex: String? = null

    @SerializedName("career")
    var studyWorkLuck: String? = null

    @SerializedName("wealthStar")
    var moneyLuckIndex: String? = null

    @SerializedName("wealth")
    var moneyLuck: String? = null

    /**
     * From here on there is no SerializedName, so the JSON keys must match the property names
     * exactly.
     */
    var bestDay: String? = null

    var bestLuck: String? = null

    var luckReminder: String? = null

    var weeklySummary: String? = null

    var weeklyReminder: String? = null

    var studyWorkBestDay: String? = null

    var loveBestDay: String? = null

    var singleLoveLuck: String? = null

    var moneyBestDay: String? = null
}
