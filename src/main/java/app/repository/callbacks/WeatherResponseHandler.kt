package app.repository.callbacks

import android.location.Address
import io.reactivex.functions.Consumer
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.kotlin.extension.getAddressCity

/**
 * Callbacks for [WeatherRepository], selected by [index]:
 * 0 caches the weather, 1 resolves the city of an address, 2 marks the weather as shown,
 * anything else maps the current city together with the given weather.
 */
class WeatherResponseHandler(
    private val repo: WeatherRepository,
    private val index: Int
) : (Any?) -> Any?, Consumer<Any?> {

    override fun accept(t: Any?) {
        invoke(t)
    }

    /**
     * Each branch casts p1 to the type it expects, so a mismatched index and argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            repo.weatherBean = p1 as WeatherBean
            Unit
        }

        1 -> {
            val address = p1 as Address
            val city = address.getAddressCity()
            // An unresolved city falls back to the last known one
            if (city == "unknown") repo.weatherModel.lastCity else city
        }

        2 -> {
            val dailyWeather = p1 as DailyWeatherBean
            repo.weatherShowing()
        }
        else -> {
            val weather = p1 as WeatherBean
            // Returns the result of mapping getCity(), not the weather itself.
            repo.city.map { city -> repo.weatherModel.getWeekWeather(weather, city) }
        }
    }
}
