package net.lantetix.phone.module

/**
 * Finds the county or city of a Taiwan address, as the number the weather data keys it by (the
 * county code, e.g. "63" for 臺北市), from its postal code or from a region name. Anything it
 * cannot place gives "unknown".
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
        return zipRanges.firstOrNull { (range, _) -> zip in range }?.second?.let { codes[it] } ?: UNKNOWN
    }

    /**
     * Matches a region name such as "台北市" or "臺北市" (either form of 臺) against the known
     * cities.
     */
    fun getCity(address: String): String {
        val normalized = address.replace('台', '臺')
        return cities.firstOrNull { normalized.contains(it) }?.let { codes[it] } ?: UNKNOWN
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

        /** The county codes of the cities, the keys of the weather data. */
        private val codes: Map<String, String> = mapOf(
            "臺北市" to "63", "高雄市" to "64", "新北市" to "65", "臺中市" to "66", "臺南市" to "67",
            "桃園市" to "68", "宜蘭縣" to "10002", "新竹縣" to "10004", "苗栗縣" to "10005",
            "彰化縣" to "10007", "南投縣" to "10008", "雲林縣" to "10009", "嘉義縣" to "10010",
            "屏東縣" to "10013", "臺東縣" to "10014", "花蓮縣" to "10015", "澎湖縣" to "10016",
            "基隆市" to "10017", "新竹市" to "10018", "嘉義市" to "10020", "金門縣" to "09020",
            "連江縣" to "09007"
        )
    }
}
