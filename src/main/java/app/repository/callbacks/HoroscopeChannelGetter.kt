/*
 * Returns the repository's horoscope channel, read afresh on every call, so later changes are seen
 * and a null value passes straight through.
 */
package app.repository.callbacks

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository

/**
 * Supplies the horoscope channel of a [HoroscopeChannelRepository].
 */
class HoroscopeChannelGetter(
    private val repo: HoroscopeChannelRepository
) : () -> AdapterData? {
    override fun invoke(): AdapterData? {
        return repo.horoscopeChannel
    }
}
