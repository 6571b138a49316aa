package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository

internal class HoroscopeListAdsProvider(
    private val repository: HoroscopeChannelRepository
) : () -> Any? {

    /**
     * Returned as Any?, so callers must cast it themselves.
     */
    override fun invoke(): Any? {
        return repository.listAds
    }
}
