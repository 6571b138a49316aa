/*
 * Holds lists of daily weather, one list per string key.
 */
package net.lantetix.phone.app.model.data.bean

data class WeatherBean(
    val cityWeathers: Map<String, List<DailyWeatherBean>>
)
