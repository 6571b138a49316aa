/*
 * Builds weather request tags: type 0 gives model.buildReqTag("weather") and any other type
 * "weather_channel"; invoke returns buildTag() in both cases.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.WeatherApiModel

class WeatherRequestTag(private val model: WeatherApiModel, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        return when(type) {
            0 -> buildTag()
            else -> buildTag()
        }
    }

    fun buildTag(): String {
        return when(type) {
            0 -> model.buildReqTag("weather")
            else -> model.buildReqTag("weather_channel")
        }
    }
}
