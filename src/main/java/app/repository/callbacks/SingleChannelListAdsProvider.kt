/*
 * Returns the repository's listAds as it is at each call, typed Any? for generic callers.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository

class SingleChannelListAdsProvider(private val repository: SingleChannelRepository) : () -> Any? {
    override fun invoke(): Any? {
        return repository.listAds
    }
}
