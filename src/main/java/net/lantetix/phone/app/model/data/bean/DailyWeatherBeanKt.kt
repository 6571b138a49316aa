/*
 * Picks today's weather from a list of daily records.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather

/**
 * Returns the first entry. An empty list returns a record converted from a default-constructed
 * response instead of throwing.
 */
fun List<DailyWeatherBean>.getTodayWeather(): DailyWeatherBean {
    return if (size > 0) {
        get(DailyWeatherBean.INDEX_TODAY)
    } else {
        WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
    }
}
