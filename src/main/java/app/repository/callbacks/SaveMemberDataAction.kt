/*
 * Suspending callback that passes each PetMemberBean it receives straight to the repository's
 * saveMemberData, without transforming it or handling errors.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository

internal class SaveMemberDataAction(
    private val repository: PetMemberRepository
) : suspend (PetMemberBean) -> Unit {

    override suspend fun invoke(memberData: PetMemberBean) {
        repository.saveMemberData(memberData)
    }
}
