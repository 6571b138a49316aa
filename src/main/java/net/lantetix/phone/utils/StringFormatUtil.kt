package net.lantetix.phone.utils

import net.lantetix.module.common.helper.FormatChecker
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Number formats are shared by every caller of this object.
 */
object StringFormatUtil {

    private val thousandsFormat = DecimalFormat("#,###")

    private val decimalFormat = DecimalFormat("##.#")

    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.TAIWAN)

    /**
     * 將 Int 格式化為以 ten thousand 為單位的字串.
     *
     * 小於 100000 的數字會根據 Locale 作千分位的格式化.
     *
     * @param number 數字參數
     * @param suffix 指示數字顯示的單位字串, 如  萬人
     * @return 依照數字格式, 單位字串的規則組裝後的字串.
     */
    fun toNumberFormatByTenThousand(number: Int, suffix: String): String {
        return if (number >= 100000) {
            // Truncating to whole thousands before the one-decimal format keeps values from
            // rounding up: 123456 gives "12.3", and 129999 gives "12.9" instead of "13".
            decimalFormat.format((number / 1000) / 10.0) + suffix
        } else {
            // Below 100000 no suffix is added; 99999 gives "99,999".
            numberFormat.format(number)
        }
    }

    /**
     * 以千分位的格式 (#,###) 格式化數字.
     *
     * @param number 數字參數
     * @return 格式化後的字串.
     */
    fun toNumberFormatWithThousandSeparator(number: Int): String {
        return thousandsFormat.format(number)
    }

    /**
     * 依照輸入的參數組成 yyyy-MM-dd 格式的生日字串
     *
     * @param year 西元年
     * @param month 月份
     * @param day 日
     */
    fun getBirthdayString(
        year: Int,
        month: Int,
        day: Int
    ): String {
        // Month and day are zero-padded, so (1990, 3, 7) gives "1990-03-07".
        return String.format("%04d-%02d-%02d", year, month, day)
    }

    /**
     * 依照輸入的地址組合字串
     *
     * @param zipCode 郵遞區號
     * @param city 城市名稱, 台北市, 花蓮縣...等
     * @param cityArea 鄉鎮區域名稱,  中正區, 花蓮市...等
     */
    fun getDistrictHallString(
        zipCode: String?,
        city: String?,
        cityArea: String?
    ): String? {
        return when {
            // Null if any part is null or empty; otherwise e.g. "100 台北市中正區".
            zipCode.isNullOrEmpty() || city.isNullOrEmpty() || cityArea.isNullOrEmpty() -> null
            else -> "$zipCode" + " " + "${city}${cityArea}"
        }
    }

    /**
     * 隱藏使用者的 Email
     *
     * @param email 使用者的 email
     * @return 隱藏後的 email.
     */
    fun hideEmail(email: String): String {
        val findIndex = email.indexOf("@")
        return if (findIndex > 2) {
            val length = findIndex - 2
            email.replaceRange(2, findIndex, "*".repeat(length))
        } else {
            email
        }
    }

    /**
     * 隱藏使用者的電話號碼
     *
     * @param number 使用者的電話號碼
     * @return 隱藏後的號碼.
     */
    fun hideMobile(number: String): String {
        // Keeps the first two and last three characters: "0912345678" gives "09*****678". Inputs
        // of five characters or fewer are returned unchanged.
        val findIndex = number.length - 3
        return if (findIndex > 2) {
            val length = findIndex - 2
            number.replaceRange(2, findIndex, "*".repeat(length))
        } else {
            number
        }
    }

    fun isUnsupportedChatMessage(message: String?): Boolean {
        return when {
            // Null, empty and emoji-pattern messages all count as unsupported.
            message.isNullOrEmpty() -> true
            FormatChecker.isEmojiPattern(message) -> true
            else -> false
        }
    }
}
