package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.state.Zodiac

/**
 * The horoscope of one zodiac sign for a day, week or month. Each period fills its own fields and
 * leaves the others null; the *Index fields are star counts.
 */
@Parcelize
data class HoroscopeBean(
    val zodiac: Zodiac,
    val generalIndex: Int? = null,
    val generalLuck: String? = null,
    val luckSummary: String? = null,
    val loveIndex: Int? = null,
    val loveLuck: String? = null,
    val businessIndex: Int? = null,
    val studyWorkIndex: Int? = null,
    val studyWorkLuck: String? = null,
    val moneyLuckIndex: Int? = null,
    val moneyLuck: String? = null,
    val healthIndex: Int? = null,
    val healthLuck: String? = null,
    val luckyFood: String? = null,
    val luckyColor: String? = null,
    val luckyNumber: String? = null,
    val luckyClothes: String? = null,
    val luckyTime: String? = null,
    val luckyDirection: String? = null,
    val bestDay: String? = null,
    val bestLuck: String? = null,
    val luckReminder: String? = null,
    val weeklySummary: String? = null,
    val weeklyReminder: String? = null,
    val studyWorkBestDay: String? = null,
    val loveBestDay: String? = null,
    val singleLoveLuck: String? = null,
    val moneyBestDay: String? = null,
    val decompression: String? = null
) : Parcelable
