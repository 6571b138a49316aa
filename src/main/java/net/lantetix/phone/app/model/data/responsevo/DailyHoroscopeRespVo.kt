/*
 * Describes one day's horoscope as parsed from JSON, with SerializedName mapping the feed's keys
 * onto these property names. No getter here supplies a default, so absent keys stay null and reach
 * toHoroscope as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class DailyHoroscopeRespVo {

    /**
     * The zodiac arrives as a name string, which toHoroscope converts through
     * HoroscopeUtils.convertToZodiac.
     */
    @SerializedName("xingzuo")
    var zodiacName: String? = null

    /**
     * Each index field here and below is a string, which toHoroscope parses through
     * HoroscopeUtils.toStarIndexOrNull.
     */
    @SerializedName("generalStar")
    var generalIndex: String? = null

    @SerializedName("dailyAdvice")
    var luckSummary: String? = null

    @SerializedName("emotionStar")
    var loveIndex: String? = null

    @SerializedName("bargainingStar")
    var businessIndex: String? = null

    @SerializedName("careerStar")
    var studyWorkIndex: String? = null

    @SerializedName("wealthStar")
    var moneyLuckIndex: String? = null

    @SerializedName("healthStar")
    var healthIndex: String? = null

    var luckyFood: String? = null

    var luckyColor: String? = null

    @SerializedName("luckyNum")
    var luckyNumber: String? = null

    @SerializedName("luckyDress")
    var luckyClothes: String? = null

    var luckyTime: String? = null

    @SerializedName("luckyPosition")
    var luckyDirection: String? = null

    @SerializedName("general")
    var generalLuck: String? = null

    @SerializedName("emotion")
    var loveLuck: String? = null

}
