/*
 * Turns a weather repository's week-cache lookup into a plain function of the key, returning its
 * possibly null result unchanged.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean

class WeekWeatherCacheFunction(private val repository: IWeatherRepository) : Function1<String, List<DailyWeatherBean>?> {
    override fun invoke(key: String): List<DailyWeatherBean>? {
        return repository.getWeekWeatherFromCache(key)
    }
}
