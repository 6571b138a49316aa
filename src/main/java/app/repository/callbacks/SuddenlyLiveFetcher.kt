/*
 * Supplier that returns the ChannelRepository's suddenlyLive, read again on every invocation.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository

class SuddenlyLiveFetcher(private val repository: ChannelRepository) : () -> Any? {
    override fun invoke(): Any? = repository.suddenlyLive
}
