package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

/**
 * Weather settings kept in the preferences (location permission shown, last and selected city)
 * and the daily weather list built from a weather response.
 */
interface IWeatherModel {
    var permissionShown: Boolean
    val lastCity: String
    var userSelectedCity: String
    fun clearUserSelectedCity()
    fun getWeekWeather(weather: WeatherBean, city: String): List<DailyWeatherBean>
    fun sortDailyWeathers(list: List<DailyWeatherBean>): List<DailyWeatherBean>
}
