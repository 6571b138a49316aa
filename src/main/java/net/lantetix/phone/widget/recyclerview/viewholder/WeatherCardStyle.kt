/*
 * Groups the Android resource IDs that style a weather card, with one fixed set for daytime and
 * one for nighttime. Each property holds a drawable or color resource ID, not a resolved color or
 * drawable, so a caller must resolve it through a Context or Resources before applying it to a
 * view. Both nested classes hold only constants and no state, so either can be created freely and
 * swapped to restyle the card.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import net.lantetix.phone.R

/**
 * The get-site annotations put DrawableRes or ColorRes on each getter, so lint can flag a color ID
 * passed where a drawable is expected, or the reverse.
 */
interface WeatherCardStyle {
    @get:DrawableRes
    val locationIconArrow: Int
    @get:DrawableRes
    val locationIcon: Int
    @get:DrawableRes
    val locationBackground: Int
    @get:DrawableRes
    val airQualityIcon: Int
    @get:DrawableRes
    val temperatureMaxIcon: Int
    @get:DrawableRes
    val temperatureMinIcon: Int
    @get:ColorRes
    val itemBackground: Int
    @get:ColorRes
    val locationTextColor: Int
    @get:ColorRes
    val dayOfWeekColor: Int
    @get:ColorRes
    val dateTextColor: Int
    @get:ColorRes
    val airQualityTextColor: Int
    @get:ColorRes
    val airQualityStatusTextColor: Int
    @get:ColorRes
    val temperatureTextColor: Int
    @get:ColorRes
    val celsiusTextColor: Int
    @get:ColorRes
    val temperatureMinTextColor: Int
    @get:ColorRes
    val temperatureMaxTextColor: Int
    @get:ColorRes
    val dividerColor: Int

    /**
     * Pairs brand-colored text with the light icon set.
     */
    class Daytime : WeatherCardStyle {
        /**
         * This and locationBackground share the name weather_bg_daytime but live in separate
         * resource types, color and drawable, so they are distinct IDs.
         */
        override val itemBackground = R.color.weather_bg_daytime
        override val locationBackground = R.drawable.weather_bg_daytime
        override val locationIcon = R.drawable.main_ic_weather_light_location
        override val locationTextColor = R.color.common_brand
        override val locationIconArrow = R.drawable.main_ic_weather_light_dropdown

        override val dayOfWeekColor = R.color.common_brand

        override val dateTextColor = R.color.common_brand_medium

        override val airQualityIcon = R.drawable.main_ic_weather_light_air_quality
        override val airQualityTextColor = R.color.common_brand_medium
        override val airQualityStatusTextColor = R.color.common_brand_medium

        override val temperatureTextColor = R.color.common_brand
        override val celsiusTextColor = R.color.common_brand
        override val temperatureMaxIcon = R.drawable.main_ic_weather_light_up_arrow
        override val temperatureMinIcon = R.drawable.main_ic_weather_light_down_arrow
        override val temperatureMaxTextColor = R.color.common_brand
        override val temperatureMinTextColor = R.color.common_brand_medium

        override val dividerColor = R.color.weather_divider_daytime
    }

    /**
     * Switches every icon to the dark set and turns the day of week, main temperature, degree
     * symbol and maximum temperature white. Date, location, air quality and minimum temperature
     * keep the same colors as Daytime.
     */
    class Nighttime : WeatherCardStyle {
        override val itemBackground = R.color.weather_bg_nighttime
        override val locationBackground = R.drawable.weather_bg_nighttime
        override val locationIcon = R.drawable.main_ic_weather_dark_location
        override val locationIconArrow = R.drawable.main_ic_weather_dark_dropdown

        /**
         * A framework color from android.R, not from the app's own R class.
         */
        override val dayOfWeekColor = android.R.color.white
        override val dateTextColor = R.color.common_brand_medium
        override val locationTextColor = R.color.common_brand

        override val airQualityIcon = R.drawable.main_ic_weather_dark_air_quality
        override val airQualityTextColor = R.color.common_brand_medium
        override val airQualityStatusTextColor = R.color.common_brand_medium

        override val temperatureTextColor = android.R.color.white
        override val celsiusTextColor = android.R.color.white
        override val temperatureMinTextColor = R.color.common_brand_medium
        override val temperatureMaxTextColor = android.R.color.white
        override val temperatureMaxIcon = R.drawable.main_ic_weather_dark_up_arrow
        override val temperatureMinIcon = R.drawable.main_ic_weather_dark_down_arrow

        override val dividerColor = R.color.weather_divider_nighttime
    }
}
