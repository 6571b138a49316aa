/*
 * Converts a raw map into a WeatherBean via toWeather; a null map throws at the cast.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toWeather

/**
 * map Weather data from server response
 */
object WeatherMapper : (Map<*, *>?) -> WeatherBean {

    /**
     * The cast checks only that the value is a Map; the erased key and list types are not
     * verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: Map<*, *>?): WeatherBean {
        return (map as Map<String, List<WeatherRespVo.DailyWeatherRespVo>>).toWeather()
    }
}
