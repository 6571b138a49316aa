/*
 * Carries one zodiac's monthly horoscope as Gson maps it from JSON; no field has a default, so
 * absent keys stay null. The star fields stay strings until toHoroscope converts them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MonthlyHoroscopeRespVo {

    @SerializedName("xingzuo")
    var zodiacName: String? = null

    @SerializedName("generalStar")
    var generalIndex: String? = null

    @SerializedName("general")
    var generalLuck: String? = null

    var decompression: String? = null

    @SerializedName("careerStar")
    var studyWorkIndex: String? = null

    @SerializedName("career")
    var studyWorkLuck: String? = null

    @SerializedName("emotionStar")
    var loveIndex: String? = null

    @SerializedName("emotion")
    var loveLuck: String? = null

    @SerializedName("wealthStar")
    var moneyLuckIndex: String? = null

    @SerializedName("wealth")
    var moneyLuck: String? = null

    @SerializedName("healthStar")
    var healthIndex: String? = null

    @SerializedName("health")
    var healthLuck: String? = null
}
