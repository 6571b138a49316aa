/*
 * Saves a logged-in pet member to the repository's pet member holder and rejects any other member
 * with an exception, so nothing is stored for it.
 */
package app.repository.callbacks

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.toInfo
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository
import net.lantetix.phone.app.model.state.MemberApiException

/**
 * Saves the pet member data, or fails if the member is not logged in.
 */
class PetMemberSaveTask(
    private val repo: PetMemberRepository,
    private val member: PetMemberBean
) {
    suspend fun run(_scope: CoroutineScope) {
        if (!member.isLogin()) {
            val tag = repo.getLogTag()
            StringBuilder("[saveMemberData] Delete member data due to insufficient member information, ")
                .append(member)
            // The message is the localized retry-login string, resolved through the repository's
            // string resources.
            throw MemberApiException.InsufficientMemberInfoException(
                repo.getStringRes().toString(R.string.pet_member_retry_login)
            )
        }
        repo.getPetMember().setMember(member)
        // The info is derived from the same bean, so member and info describe one account.
        repo.getPetMember().setMemberInfo(member.toInfo())
    }
}
