/*
 * Exposes the repository's dailyWeatherBean as a no-argument function that reads the property anew
 * on each call.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

internal class DailyWeatherProvider(
    private val repository: RecNewsListRepository
) : () -> Any? {

    override fun invoke(): Any? {
        return repository.dailyWeatherBean
    }
}
