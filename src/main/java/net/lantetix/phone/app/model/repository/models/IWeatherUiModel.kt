package net.lantetix.phone.app.model.repository.models

import android.content.Context
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean

/**
 * Display values (icons, PM2.5 text and colour) of one day's weather.
 */
interface IWeatherUiModel {
    var dailyWeather: DailyWeatherBean
    fun getIconAnimationRes(): Int?
    fun getIconRes(): Int?
    fun getPm25Color(context: Context): Int?
    fun getPm25Message(): String?
}
