/*
 * Turns raw weather values into card styles and display text. Int.MIN_VALUE marks a missing
 * temperature or PM2.5, and it and blank text all render as "-".
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherCardStyle

object EtWeatherUtils {

    /**
     * Only 0 gives the daytime style; every other value gives nighttime.
     */
    fun getStyle(dayPeriod: Long): WeatherCardStyle {
        return when (dayPeriod) {
            0L -> {
                return WeatherCardStyle.Daytime()
            }
            else -> {
                return WeatherCardStyle.Nighttime()
            }
        }
    }

    /**
     * For 25 this gives the weather_temperature_x string filled with "25", or plain "25" when
     * withDegree is false.
     */
    fun getTemperatureText(temperature: Int, withDegree: Boolean = true): String {
        return when (temperature) {
            invalidTemperature() -> {
                "-"
            }
            else -> when (withDegree) {
                true -> EtProvider.stringRes.toStringWithArgs(R.string.weather_temperature_x, temperature.toString())
                else -> temperature.toString()
            }
        }
    }

    fun getPm25Text(pm25: Int): String {
        return when (pm25) {
            invalidPm25() -> {
                "-"
            }
            else -> {
                pm25.toString()
            }
        }
    }

    /**
     * Sentinel for a missing reading, so a real value can never collide with it.
     */
    private fun invalidTemperature(): Int {
        return Int.MIN_VALUE
    }

    private fun invalidPm25(): Int {
        return Int.MIN_VALUE
    }

    /**
     * Whitespace-only text also counts as blank.
     */
    fun getTextOrDefault(text: String?): String {
        return when {
            text == null || text.isBlank() -> { "-" }
            else -> text
        }
    }
}
