package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository

/**
 * Supplies the horoscope channel of a [HoroscopeChannelRepository].
 */
class HoroscopeChannelGetter(
    private val repo: HoroscopeChannelRepository
) : () -> Any? {
    override fun invoke(): Any? {
        // This is read on each call, so the current value is returned.
        return repo.horoscopeChannel
    }
}
