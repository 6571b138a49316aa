/*
 * Logs out the pet member, then the point task model. The scope is unused, and the result is null
 * when there is no point task model.
 */
package app.repository.callbacks

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository

class PetMemberLogoutLambda(private val repository: PetMemberRepository): suspend CoroutineScope.() -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        repository.petMember.logout()
        return repository.pointTaskModel?.logout()
    }

}
