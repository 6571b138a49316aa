package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository

internal class HoroscopeListAdsProvider(
    private val repository: HoroscopeChannelRepository
) : () -> List<AdBean>? {

    /**
     * Read on each call, so the current ads are returned.
     */
    override fun invoke(): List<AdBean>? {
        return repository.listAds
    }
}
