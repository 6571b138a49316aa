/*
 * Flow block that ignores its collector and emits nothing; it only delegates to the repository's
 * logoutIfNeeded.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository

internal class LogoutIfNeededAction(
    private val repository: PetMemberRepository
) : suspend FlowCollector<Unit>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        repository.logoutIfNeeded()
    }
}
