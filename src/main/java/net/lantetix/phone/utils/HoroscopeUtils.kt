/*
 * Maps zodiac signs from three inputs: a Chinese sign name, a birth month and day, or the member's
 * login state. It also turns a HoroscopeBean into ordered maps from string resource ids to row
 * values. getHoroscopeStatus reads login state and birthday from EtProvider.memberX and calls
 * getHoroscopeByBirth, which falls back on getZodiacByRandom for dates outside its table;
 * getZodiacByRandom picks from getZodiacList. getRowViewList builds one of four row sets by type
 * code and uses getErrorRowViewList for any other code.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.etprovider.EtProvider

object HoroscopeUtils {

    /**
     * Reads only the first two characters, so any suffix is ignored: "天蠍座" becomes "天蠍" and maps
     * to Scorpio. Null, empty or one-character input gives Unknown, and traditional, simplified
     * and alternate spellings are all listed.
     */
    @Suppress("KotlinConstantConditions")
    fun convertToZodiac(value: String?): Zodiac {
        if (value == null || value.length < 2) return Zodiac.Unknown
        val convertStr = if (value.length > 2) {
            value.substring(0..1)
        } else value

        // An unlisted prefix returns Unknown, unlike getHoroscopeByBirth, which falls back on a
        // random sign.
        return when (convertStr) {
            "白羊", "牡羊" -> Zodiac.Aries
            "金牛" -> Zodiac.Taurus
            "雙子", "双子" -> Zodiac.Gemini
            "巨蟹" -> Zodiac.Cancer
            "獅子", "狮子" -> Zodiac.Leo
            "處女", "处女", "室女" -> Zodiac.Virgo
            "天平", "天秤" -> Zodiac.Libra
            "天蠍", "天蝎" -> Zodiac.Scorpio
            "射手", "人馬", "人马" -> Zodiac.Sagittarius
            "摩羯", "魔羯", "山羊" -> Zodiac.Capricorn
            "寶瓶", "宝瓶", "水瓶" -> Zodiac.Aquarius
            "雙魚", "双鱼" -> Zodiac.Pisces
            else -> Zodiac.Unknown
        }
    }

    /**
     * Login is checked before the birthday, so a logged-out member gets NotLogin even if a month
     * and day are stored. Both random-sign states carry a localized message from
     * EtProvider.stringRes.
     */
    fun getHoroscopeStatus(): HoroscopeStatus {
        val etStringRes = EtProvider.stringRes
        val etMemberX = EtProvider.memberX
        // 判斷會員登入的狀態
        val memberInfo = etMemberX.memberInfo
        // toIntOrNull turns a missing or non-numeric month or day into null, which routes to
        // NotSetting. Values that parse but are out of range, such as month 13, reach
        // getHoroscopeByBirth and get a random sign.
        val month = memberInfo?.month?.toIntOrNull()
        val day = memberInfo?.day?.toIntOrNull()

        return when {
            !etMemberX.isLogin -> {
                HoroscopeStatus.NotLogin(
                        getZodiacByRandom(),
                        etStringRes.toString(R.string.horoscope_not_login)
                )
            }
            month == null || day == null -> {
                "[getHoroscopeStatus] invalid month = $month or day = $day".debugLog()
                HoroscopeStatus.NotSetting(
                        getZodiacByRandom(),
                        etStringRes.toString(R.string.horoscope_not_setting)
                )
            }
            else -> {
                // 判斷設定的星座
                HoroscopeStatus.Done(
                        getHoroscopeByBirth(month, day)
                )
            }
        }
    }

    /**
     * Each call draws independently, so repeated calls for a NotLogin or NotSetting status can
     * show different signs.
     */
    fun getZodiacByRandom(): Zodiac {
        val zodiacList = getZodiacList()
        return zodiacList.random()
    }

    /**
     * 根據月日計算生日星座
     *
     * <p>水瓶座：１月２０日 ～ ２月１８日<p/>
     * <p>雙魚座：２月１９日 ～ ３月２０日</>
     * <p>牡羊座：３月２１日 ～ ４月１９日</>
     * <p>金牛座：４月２０日 ～ ５月２０日</>
     * <p>雙子座：５月２１日 ～ ６月２１日</>
     * <p>巨蟹座：６月２２日 ～ ７月２２日</>
     * <p>獅子座：７月２３日 ～ ８月２２日</>
     * <p>處女座：８月２３日 ～ ９月２２日</>
     * <p>天秤座：９月２３日 ～ １０月２３日</>
     * <p>天蠍座：１０月２４日 ～ １１月２２日</>
     * <p>射手座：１１月２３日 ～ １２月２１日</>
     * <p>摩羯座：１２月２２日 ～ １月１９日</>
     *
     * @param month month
     * @param day day
     * @return Zodiac
     */
    fun getHoroscopeByBirth(month: Int, day: Int): Zodiac {

        // && binds tighter than ||, so each branch reads (first month && its days) || (second
        // month && its days). The ranges don't overlap, so branch order does not change the
        // result. Example: 1/19 fails the 20..31 test on the first line and lands on the last line
        // as Capricorn, while 2/29 is Pisces.
        return when {
            month == 1 && (20..31).contains(day) || month == 2 && (1..18).contains(day) -> Zodiac.Aquarius
            month == 2 && (19..29).contains(day) || month == 3 && (1..20).contains(day) -> Zodiac.Pisces
            month == 3 && (21..31).contains(day) || month == 4 && (1..19).contains(day) -> Zodiac.Aries
            month == 4 && (20..30).contains(day) || month == 5 && (1..20).contains(day) -> Zodiac.Taurus
            month == 5 && (21..31).contains(day) || month == 6 && (1..21).contains(day) -> Zodiac.Gemini
            month == 6 && (22..30).contains(day) || month == 7 && (1..22).contains(day) -> Zodiac.Cancer
            month == 7 && (23..31).contains(day) || month == 8 && (1..22).contains(day) -> Zodiac.Leo
            month == 8 && (23..31).contains(day) || month == 9 && (1..22).contains(day) -> Zodiac.Virgo
            month == 9 && (23..30).contains(day) || month == 10 && (1..23).contains(day) -> Zodiac.Libra
            month == 10 && (24..31).contains(day) || month == 11 && (1..22).contains(day) -> Zodiac.Scorpio
            month == 11 && (23..30).contains(day) || month == 12 && (1..21).contains(day) -> Zodiac.Sagittarius
            // Dates not covered, such as 4/31, 2/30, day 0 or month 0, fall to the else branch and
            // get a random sign, so two calls can disagree.
            month == 12 && (22..31).contains(day) || month == 1 && (1..19).contains(day) -> Zodiac.Capricorn
            else -> getZodiacByRandom()
        }
    }

    /**
     * Returns a new list of all twelve signs, in order from Aries to Pisces.
     */
    fun getZodiacList(): List<Zodiac> {
        return listOf(
                Zodiac.Aries,
                Zodiac.Taurus,
                Zodiac.Gemini,
                Zodiac.Cancer,
                Zodiac.Leo,
                Zodiac.Virgo,
                Zodiac.Libra,
                Zodiac.Scorpio,
                Zodiac.Sagittarius,
                Zodiac.Capricorn,
                Zodiac.Aquarius,
                Zodiac.Pisces
        )
    }

    /**
     * Placeholder rows: type 1 gives best day and weekly reminder as "-". Type 2 gives
     * decompression "-" and study/work index 0. Any other type gives love, study/work and money
     * indexes at 0. Text rows take "-" and index rows take 0, so callers must handle mixed value
     * types.
     */
    fun getErrorRowViewList(type: Int): Map<Int, Any?> {
        return when (type) {
            1 -> {
                mapOf(
                        R.string.horoscope_best_day to "-",
                        R.string.horoscope_weekly_reminder to "-"
                )
            }
            2 -> {
                mapOf(
                        R.string.horoscope_decompression to "-",
                        R.string.horoscope_study_work_index to 0
                )
            }
            else -> {
                mapOf(
                        R.string.horoscope_love_index to 0,
                        R.string.horoscope_study_work_index to 0,
                        R.string.horoscope_money_luck_index to 0
                )
            }
        }
    }

    /**
     * 依類型將星座資料轉成各列的字串資源與對應數值
     */
    fun getRowViewList(type: Int, bean: HoroscopeBean?): Map<Int, Any?> {
        // mapOf keeps the listed order, so rows come out as written. A null bean still yields
        // every key, each with a null value. An unknown type gives the zero-index placeholder map
        // from getErrorRowViewList(3).
        return when (type) {
            0 -> {
                mapOf(
                        R.string.horoscope_love_index to bean?.loveIndex,
                        R.string.horoscope_business_index to bean?.businessIndex,
                        R.string.horoscope_study_work_index to bean?.studyWorkIndex,
                        R.string.horoscope_money_luck_index to bean?.moneyLuckIndex,
                        R.string.horoscope_health_index to bean?.healthIndex,
                        R.string.horoscope_lucky_food to bean?.luckyFood,
                        R.string.horoscope_lucky_color to bean?.luckyColor,
                        R.string.horoscope_lucky_number to bean?.luckyNumber,
                        R.string.horoscope_lucky_clothes to bean?.luckyClothes,
                        R.string.horoscope_lucky_time to bean?.luckyTime,
                        R.string.horoscope_lucky_direction to bean?.luckyDirection
                )
            }
            1 -> {
                mapOf(
                        R.string.horoscope_best_day to bean?.bestDay,
                        R.string.horoscope_best_luck to bean?.bestLuck,
                        R.string.horoscope_luck_reminder to bean?.luckReminder,
                        R.string.horoscope_study_work_index to bean?.studyWorkIndex,
                        R.string.horoscope_study_work_best_day to bean?.studyWorkBestDay,
                        R.string.horoscope_study_work_luck to bean?.studyWorkLuck,
                        R.string.horoscope_love_index to bean?.loveIndex,
                        R.string.horoscope_love_best_day to bean?.loveBestDay,
                        R.string.horoscope_love_luck to bean?.loveLuck,
                        R.string.horoscope_single_love_luck to bean?.singleLoveLuck,
                        R.string.horoscope_money_luck_index to bean?.moneyLuckIndex,
                        R.string.horoscope_money_best_day to bean?.moneyBestDay,
                        R.string.horoscope_money_luck to bean?.moneyLuck
                )
            }
            2 -> {
                mapOf(
                        R.string.horoscope_decompression to bean?.decompression,
                        R.string.horoscope_study_work_index to bean?.studyWorkIndex,
                        R.string.horoscope_study_work_luck to bean?.studyWorkLuck,
                        R.string.horoscope_love_index to bean?.loveIndex,
                        R.string.horoscope_love_luck to bean?.loveLuck,
                        R.string.horoscope_money_luck_index to bean?.moneyLuckIndex,
                        R.string.horoscope_money_luck to bean?.moneyLuck,
                        R.string.horoscope_health_index to bean?.healthIndex,
                        R.string.horoscope_health_luck to bean?.healthLuck
                )
            }
            3 -> {
                mapOf(
                        R.string.horoscope_love_index to bean?.loveIndex,
                        R.string.horoscope_study_work_index to bean?.studyWorkIndex,
                        R.string.horoscope_money_luck_index to bean?.moneyLuckIndex,
                        R.string.horoscope_lucky_number to bean?.luckyNumber
                )
            }
            else -> getErrorRowViewList(3)
        }
    }

    /**
     * Null stays null, a non-numeric string becomes 0 and a number passes through: "3" gives 3 and
     * "abc" gives 0. The result is not limited to MIN_STAR_INDEX..MAX_STAR_INDEX, so "9" gives 9.
     */
    fun toStarIndexOrNull(index: String?): Int? {
        return index?.let { it.toIntOrNull() ?: 0 }
    }

    const val MIN_STAR_INDEX = 0
    const val MAX_STAR_INDEX = 5
}
