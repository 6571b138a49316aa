/*
 * Error callback that writes a fixed message through the repository's etLog; the throwable itself
 * is not logged.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.HaveReadIdRepository

internal class ReadListErrorLogger(
    private val repository: HaveReadIdRepository
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        repository.etLog.e("[getReadListFromDB]: error")
    }
}
