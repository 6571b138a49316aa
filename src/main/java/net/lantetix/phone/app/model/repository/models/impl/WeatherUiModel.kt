/*
 * Derives display values from one day's weather: an icon resource chosen by status code and time
 * of day, plus a PM2.5 level with a matching color and message. dailyWeather is mutable, and each
 * getter re-reads it and the day-period model on every call, so results follow whatever bean is
 * currently assigned. Icon lookup runs in two stages: status code to icon category, then category
 * to either a Lottie raw resource or a drawable. PM2.5 values are bucketed once by getPm25Level,
 * and the color and message getters both switch on that same bucket.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel

import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class WeatherUiModel(
    logTag: String,
    override var dailyWeather: DailyWeatherBean,
    private val dayPeriodModel: IDayPeriodModel
) : BaseModel(logTag), IWeatherUiModel {
    /**
     * These values select which resource kind getWeatherIconRes returns for a category.
     */
    companion object {
        private const val TYPE_LOTTIE = 0
        private const val TYPE_DRAWABLE = 1
    }

    // Icon categories resolved from the weather status
    private object WeatherLocation {
        const val ERROR = 0
        const val SUNNY_DAY = 1
        const val SUNNY_NIGHT = 2
        const val CLOUDY_DAY = 3
        const val CLOUDY_NIGHT = 4
        const val CLOUDY_RAIN_DAY = 5
        const val CLOUDY_RAIN_NIGHT = 6
        const val CLOUDS_SUN = 7
        const val SHOWERS = 8
        const val STORM = 9
        const val PARTLY_SHOWER = 10
        const val THUNDER = 11
        const val THUNDER_SHOWER = 12
        const val FOG = 13
        const val MIST = 14
        const val SNOW_SUNNY_DAY = 15
        const val SNOW_SUNNY_NIGHT = 16
    }

    /**
     * Resolved lazily through Koin; in this class only getPm25Message uses it.
     */
    private val stringResLazy: Lazy<IEtStringRes> = inject()

    /**
     * Returns null when the status maps to the error category, because that category has no
     * animation.
     */
    override fun getIconAnimationRes(): Int? = getWeatherIconRes(TYPE_LOTTIE)

    override fun getIconRes(): Int? = getWeatherIconRes(TYPE_DRAWABLE)

    /**
     * Any iconType other than TYPE_LOTTIE is treated as a drawable request.
     */
    fun getWeatherIconRes(iconType: Int): Int? {
        val location = when (dailyWeather.weatherStatus) {
            // Only the sunny, cloudy, rain and snow categories split by day or night; status codes
            // not listed in any branch fall through to ERROR.
            1 -> if (isDaytime()) WeatherLocation.SUNNY_DAY else WeatherLocation.SUNNY_NIGHT
            2, 3, 5, 6 -> if (isDaytime()) WeatherLocation.CLOUDY_DAY else WeatherLocation.CLOUDY_NIGHT
            26, 49, 4, 57 -> if (isDaytime()) WeatherLocation.CLOUDY_RAIN_DAY else WeatherLocation.CLOUDY_RAIN_NIGHT
            17, 18 -> WeatherLocation.STORM
            24 -> WeatherLocation.PARTLY_SHOWER
            11, 12, 13 -> WeatherLocation.SHOWERS
            60, 61 -> if (isDaytime()) WeatherLocation.SNOW_SUNNY_DAY else WeatherLocation.SNOW_SUNNY_NIGHT
            29, 36, 31, 58, 59 -> WeatherLocation.THUNDER
            34 -> WeatherLocation.THUNDER_SHOWER
            43, 45, 46 -> WeatherLocation.FOG
            44 -> WeatherLocation.MIST
            7, 8 -> WeatherLocation.CLOUDS_SUN
            else -> WeatherLocation.ERROR
        }

        // ERROR and any unmatched category give null for Lottie but a fallback error drawable
        // otherwise, so drawable callers always get a resource.
        return when (location) {
            WeatherLocation.SUNNY_DAY -> if (iconType == TYPE_LOTTIE) R.raw.sunny else R.drawable.main_ic_weather_sunny
            WeatherLocation.SUNNY_NIGHT -> if (iconType == TYPE_LOTTIE) R.raw.night else R.drawable.main_ic_weather_night
            WeatherLocation.CLOUDY_DAY -> if (iconType == TYPE_LOTTIE) R.raw.cloudy else R.drawable.main_ic_weather_cloudy
            WeatherLocation.CLOUDY_NIGHT -> if (iconType == TYPE_LOTTIE) R.raw.night_cloudy else R.drawable.main_ic_weather_night_cloudy
            WeatherLocation.CLOUDY_RAIN_DAY -> if (iconType == TYPE_LOTTIE) R.raw.rainy else R.drawable.main_ic_weather_rainy
            WeatherLocation.CLOUDY_RAIN_NIGHT -> if (iconType == TYPE_LOTTIE) R.raw.night_rainy else R.drawable.main_ic_weather_night_rainy
            WeatherLocation.CLOUDS_SUN -> if (iconType == TYPE_LOTTIE) R.raw.partlycloudy else R.drawable.main_ic_weather_partly_cloudy
            WeatherLocation.SHOWERS -> if (iconType == TYPE_LOTTIE) R.raw.showers else R.drawable.main_ic_weather_showers
            WeatherLocation.STORM -> if (iconType == TYPE_LOTTIE) R.raw.storm else R.drawable.main_ic_weather_storm
            WeatherLocation.PARTLY_SHOWER -> if (iconType == TYPE_LOTTIE) R.raw.partlyshower else R.drawable.main_ic_weather_partly_shower
            WeatherLocation.THUNDER -> if (iconType == TYPE_LOTTIE) R.raw.thunder else R.drawable.main_ic_weather_thunder
            WeatherLocation.THUNDER_SHOWER -> if (iconType == TYPE_LOTTIE) R.raw.day_storm_showers else R.drawable.main_ic_weather_day_storm_showers
            WeatherLocation.FOG -> if (iconType == TYPE_LOTTIE) R.raw.day_fog else R.drawable.main_ic_weather_day_fog
            WeatherLocation.MIST -> if (iconType == TYPE_LOTTIE) R.raw.mist else R.drawable.main_ic_weather_mist
            WeatherLocation.SNOW_SUNNY_DAY -> if (iconType == TYPE_LOTTIE) R.raw.snowsunny else R.drawable.main_ic_weather_snow_sunny
            WeatherLocation.SNOW_SUNNY_NIGHT -> if (iconType == TYPE_LOTTIE) R.raw.night_snow else R.drawable.main_ic_weather_night_snow
            else -> if (iconType == TYPE_LOTTIE) null else R.drawable.main_ic_weather_error
        }
    }

    // Buckets PM2.5 into the upper bound of its level (35, 53, 70) or 71 above; MIN_VALUE means no data
    fun getPm25Level(): Int {
        // For example, pm25 40 is above 35 but not above 53, so the level is 53; 90 gives 71; zero
        // or any negative value other than MIN_VALUE lands in 35.
        var level: Int = Int.MIN_VALUE
        if (dailyWeather.pm25 != Int.MIN_VALUE) {
            when {
                dailyWeather.pm25 <= 35 -> level = 35
                dailyWeather.pm25 <= 53 -> level = 53
                dailyWeather.pm25 <= 70 -> level = 70
                else -> level = 71
            }
        }
        return level
    }

    /**
     * Returns null only for the MIN_VALUE no-data level; level 71 takes the else branch and gets
     * the fourth color.
     */
    override fun getPm25Color(context: Context): Int? {
        return when (getPm25Level()) {
            35 -> ContextCompat.getColor(context, R.color.weather_pm25_1)
            53 -> ContextCompat.getColor(context, R.color.weather_pm25_2)
            70 -> ContextCompat.getColor(context, R.color.weather_pm25_3)
            Int.MIN_VALUE -> null
            else -> ContextCompat.getColor(context, R.color.weather_pm25_4)
        }
    }

    /**
     * Uses the same buckets as getPm25Color, so a color and its message always describe the same
     * level.
     */
    override fun getPm25Message(): String? {
        return when (getPm25Level()) {
            35 -> stringResLazy.value.toString(R.string.weather_air_quality_1)
            53 -> stringResLazy.value.toString(R.string.weather_air_quality_2)
            70 -> stringResLazy.value.toString(R.string.weather_air_quality_3)
            Int.MIN_VALUE -> null
            else -> stringResLazy.value.toString(R.string.weather_air_quality_4)
        }
    }

    /**
     * True only when the period equals 0L; any other period value counts as night for icon
     * selection.
     */
    fun isDaytime() = 0L == dayPeriodModel.period
}
