package net.lantetix.phone.module

/**
 * Finds the county or city of a Taiwan address, written the way the weather data names it, from
 * its postal code or from a region name. Anything it cannot place gives "unknown".
 */
class AddressCity {

    /**
     * The first three digits of a 3-, 5- or 6-digit postal code pick the city. A code that is
     * negative throws [NumberFormatException].
     */
    @Throws(NumberFormatException::class)
    fun getCity(postalCode: Int): String {
        if (postalCode < 0) throw NumberFormatException("postal code: $postalCode")
        var zip = postalCode
        while (zip >= 1000) {
            zip /= 10
        }
        return zipRanges.firstOrNull { (range, _) -> zip in range }?.second ?: UNKNOWN
    }

    /**
     * Matches a region name such as "台北市" or "臺北市" (either form of 臺) against the known
     * cities.
     */
    fun getCity(address: String): String {
        val normalized = address.replace('台', '臺')
        return cities.firstOrNull { normalized.contains(it) } ?: UNKNOWN
    }

    companion object {
        private const val UNKNOWN = "unknown"

        private val zipRanges: List<Pair<IntRange, String>> = listOf(
            100..116 to "臺北市",
            200..206 to "基隆市",
            207..208 to "新北市",
            209..212 to "連江縣",
            220..253 to "新北市",
            260..272 to "宜蘭縣",
            300..300 to "新竹市",
            302..315 to "新竹縣",
            320..338 to "桃園市",
            350..369 to "苗栗縣",
            400..439 to "臺中市",
            500..530 to "彰化縣",
            540..558 to "南投縣",
            600..600 to "嘉義市",
            602..625 to "嘉義縣",
            630..655 to "雲林縣",
            700..745 to "臺南市",
            800..852 to "高雄市",
            880..885 to "澎湖縣",
            890..896 to "金門縣",
            900..947 to "屏東縣",
            950..966 to "臺東縣",
            970..983 to "花蓮縣"
        )

        private val cities: List<String> = zipRanges.map { it.second }.distinct()
    }
}
