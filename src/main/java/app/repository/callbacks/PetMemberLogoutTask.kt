package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository

/**
 * Logs the pet member out, including the point task model, if logged in.
 */
class PetMemberLogoutTask(private val repo: PetMemberRepository) {
    suspend fun run() {
        if (repo.petMember.isLogin) {
            repo.petMember.logout()
            // When the point task model is null, only the pet member is logged out.
            repo.pointTaskModel?.logout()
        }
    }
}
