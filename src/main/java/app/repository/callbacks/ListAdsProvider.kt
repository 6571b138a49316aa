/*
 * Returns the repository's listAds on each call, typed as Any? for generic callers.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

internal class ListAdsProvider(
    private val repository: RecNewsListRepository
) : () -> Any? {

    override fun invoke(): Any? {
        return repository.listAds
    }
}
