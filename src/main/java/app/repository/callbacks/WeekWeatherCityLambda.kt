package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.ExtraDataRepository

/**
 * The cached week weather is read for every kind.
 */
class WeekWeatherCityLambda(
    private val receiver: ExtraDataRepository,
    private val kind: Int
) : Function1<String, Any?> {

    override fun invoke(cityName: String): Any? {
        // Only kind 0 stores the city as the selected one before reading the cache.
        if (kind == 0) {
            receiver.weatherRepository.saveSelectedCity(cityName)
        }
        return receiver.weatherRepository.getWeekWeatherFromCache(cityName)
    }
}
