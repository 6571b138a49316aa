/*
 * Stores and reads weather-related app preferences (the location-permission flag, the last city
 * and the user-selected city) and turns a multi-city weather bean into a day-ordered forecast
 * list. All state lives in the injected preference object, so every property goes straight to
 * storage with no caching. getWeekWeather picks one city's daily entries, records that city as the
 * last one used, and hands the list to sortDailyWeathers. That method lines the entries up by
 * calendar date starting from today.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.text.format.DateUtils
import android.util.LongSparseArray

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.DateTimeManager

import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class WeatherModel(logTag: String) : BaseModel(logTag), IWeatherModel {
    /**
     * Koin resolves the preference object on the first read of preference, not at construction.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()

    val preference: IEtPreference
        get() = preferenceLazy.value

    override var permissionShown: Boolean
        get() = preference.app().appWeatherPermissionLocationShown
        set(value) {
            preference.app().appWeatherPermissionLocationShown = value
        }

    /**
     * Reads the raw key through the editor and returns the given default string when the key is
     * unset.
     */
    override val lastCity: String
        get() = preference.app().editor.readString("key_app_last_city", "63")

    override var userSelectedCity: String
        get() = preference.app().appWeatherUserSelectedCity
        set(value) {
            preference.app().appWeatherUserSelectedCity = value
        }

    /**
     * Deletes the stored entry by key through the editor instead of assigning a value through
     * userSelectedCity.
     */
    override fun clearUserSelectedCity() {
        preference.app().editor.remove("key_app_weather_user_selected_city")
    }

    /**
     * An empty city map yields an empty list, which sortDailyWeathers still pads with placeholder
     * days; an unknown city falls back to the first map value in iteration order.
     */
    override fun getWeekWeather(weather: WeatherBean, city: String): List<DailyWeatherBean> {
        val dailyWeathers = if (weather.cityWeathers.isEmpty()) {
            emptyList()
        } else {
            // Fall back to the first available city when the requested one is missing
            weather.cityWeathers[city] ?: weather.cityWeathers.values.toList()[0]
        }

        // The requested city is saved even when the fallback city's data was used or no data
        // existed at all.
        preference.app().appLastCity = city

        return sortDailyWeathers(dailyWeathers)
    }

    /**
     * Keys each entry by its "yyyy-MM-dd" date parsed to millis, then probes today plus whole
     * days; an entry is found only when its parsed millis equal that sum exactly.
     */
    override fun sortDailyWeathers(list: List<DailyWeatherBean>): List<DailyWeatherBean> {
        val sortedDailyWeathers = ArrayList<DailyWeatherBean>(DAILY_SIZE)
        val timeManager = DateTimeManager("yyyy-MM-dd")
        val dailyWeatherSparseArray = LongSparseArray<DailyWeatherBean>(list.size)

        // When two entries share a date, put replaces the earlier one, so the later entry in the
        // list wins.
        list.forEach {
            val time = timeManager.parseTimeInMillis(it.date)
            dailyWeatherSparseArray.put(time, it)
        }

        // One entry per day starting today; days without data get an empty weather bean
        val todayInMillis = DateTimeManager.parseTodayTimeInMillis()
        repeat(6) {
            // For example, on the third pass (it = 2) the key is todayInMillis + 172,800,000.
            val dayInMillis = todayInMillis + (DateUtils.DAY_IN_MILLIS * it)
            var dailyWeatherBean = dailyWeatherSparseArray[dayInMillis]
            if (dailyWeatherBean == null) {
                // Missing days get a bean converted from a default response object, so the output
                // has no gaps or nulls.
                dailyWeatherBean = WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
            }
            sortedDailyWeathers.add(dailyWeatherBean)
        }
        return sortedDailyWeathers
    }

    companion object {
        /**
         * In this file it only sets the initial capacity of the result list.
         */
        const val DAILY_SIZE = 5
    }
}
