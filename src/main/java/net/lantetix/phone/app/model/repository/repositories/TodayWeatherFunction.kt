/*
 * Reduces a list of daily weather beans to a single, possibly null, bean by calling
 * getTodayWeather on it.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.getTodayWeather

object TodayWeatherFunction : Function1<List<DailyWeatherBean>, DailyWeatherBean?> {
    override fun invoke(list: List<DailyWeatherBean>): DailyWeatherBean? {
        return list.getTodayWeather()
    }
}
