/*
 * Turns weather reply records into beans. Each daily record becomes a DailyWeatherBean, a list
 * maps element by element, and a map of such lists becomes a WeatherBean whose keys are sorted by
 * numeric value.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

class WeatherRespVo {
    class DailyWeatherRespVo {
        var locationName: String? = null
            get() = field ?: ""
        var date: String? = null
            get() = field ?: ""
        /**
         * Int.MIN_VALUE marks a missing temperature, so it stays distinct from a real reading of
         * 0.
         */
        @SerializedName("T")
        var temperature: Int? = null
            get() = field ?: Int.MIN_VALUE
        @SerializedName("MaxT")
        var maxTemperature: Int? = null
            get() = field ?: Int.MIN_VALUE
        @SerializedName("MinT")
        var minTemperature: Int? = null
            get() = field ?: Int.MIN_VALUE
        @SerializedName("Wx")
        var weatherStatus: Int? = null
            get() = field ?: 0
        var pm25: Int? = null
            get() = field ?: Int.MIN_VALUE
    }
}

/**
 * None of these !! checks can throw, since every getter swaps null for a default first.
 */
fun WeatherRespVo.DailyWeatherRespVo.toDailyWeather() = DailyWeatherBean(
    locationName!!,
    date!!,
    temperature!!,
    maxTemperature!!,
    minTemperature!!,
    weatherStatus!!,
    pm25!!
)

fun Iterable<WeatherRespVo.DailyWeatherRespVo>.toDailyWeatherList() = map { it.toDailyWeather() }

fun Map<String, List<WeatherRespVo.DailyWeatherRespVo>>.toWeather() : WeatherBean {
    // Keys that are not numbers parse as Int.MIN_VALUE
    fun String.toInteger() : Int = try {
        toInt()
    } catch(e: NumberFormatException) {
        Int.MIN_VALUE
    }

    val result = mapValues { (_, value) -> value.toDailyWeatherList() }
    // Keys compare as numbers, so "9" sorts before "10". Any keys that are not numbers all compare
    // equal, so the sorted map keeps one of them, with the last value put under it.
    val comparator: (String, String) -> Int = { a, b -> a.toInteger().compareTo(b.toInteger()) }
    return WeatherBean(result.toSortedMap(Comparator(comparator)))
}
