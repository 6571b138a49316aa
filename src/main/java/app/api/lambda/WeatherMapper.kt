package app.api.lambda

import net.lantetix.phone.app.model.data.responsevo.toWeather

/**
 * map Weather data from server response
 */
object WeatherMapper : (vo: Map<*, *>) -> Any? {

    /**
     * The map is handed to toWeather without any null or key checks here.
     */
    override fun invoke(map: Map<*, *>): Any? {
        return map.toWeather()
    }
}
