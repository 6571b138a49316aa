/*
 * Supplier that returns the SingleChannelRepository's weekWeatherBean, read again on every
 * invocation.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository

class WeekWeatherFetcher(private val repository: SingleChannelRepository) : () -> Any? {
    override fun invoke(): Any? = repository.weekWeatherBean
}
