package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

internal class SuddenlyLiveProvider(
    private val repository: RecNewsListRepository
) : () -> Any? {

    /**
     * Reads suddenlyLive at each call rather than capturing it once.
     */
    override fun invoke(): Any? {
        return repository.suddenlyLive
    }
}
