/*
 * RxJava BiFunction that puts today's weather at the front of the weekly list and returns that
 * same list. Type 0 inserts a DailyWeatherBean as it is, while any other type first wraps a list
 * of items in a TYPE_WEATHER AdapterDataListBean. param1 must be a mutable list, because it is
 * changed in place.
 */
package app.repository.callbacks

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.adapterdata.AdapterDataListBean

internal class WeatherListMerger(
    private val repository: WeatherRepository,
    private val type: Int
) : BiFunction<Any, Any, List<AdapterData>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(param1: Any, param2: Any): List<AdapterData> {
        if (type == 0) {
            val currentWeather = param2 as DailyWeatherBean
            @Suppress("UNCHECKED_CAST")
            val weeklyWeathers = param1 as MutableList<AdapterData>
            // Index 0 puts today first; for example, a list of seven weekly entries becomes eight,
            // with today's entry at the front.
            weeklyWeathers.add(0, currentWeather)
            return weeklyWeathers
        } else {
            @Suppress("UNCHECKED_CAST")
            val weeklyWeathers = param1 as MutableList<AdapterData>
            @Suppress("UNCHECKED_CAST")
            val todayWeather = param2 as List<AdapterData>
            weeklyWeathers.add(0, AdapterDataListBean(AdapterData.TYPE_WEATHER, todayWeather))
            return weeklyWeathers
        }
    }
}
