/*
 * Returns the repository's coverageList as it is at each call, not at construction.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository

class CoverageListProvider(private val repository: SingleChannelRepository) : () -> Any? {
    override fun invoke(): Any? {
        return repository.coverageList
    }
}
