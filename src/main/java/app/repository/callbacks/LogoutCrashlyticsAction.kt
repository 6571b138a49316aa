/*
 * Flow error handler that ignores the throwable and sets the Crashlytics user from the
 * repository's memberX and petMember.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository
import net.lantetix.phone.utils.CrashlyticsUtils

internal class LogoutCrashlyticsAction(
    private val type: Int,
    private val repository: PetMemberRepository
) : suspend FlowCollector<Unit>.(Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
        if (type == 0) {
            CrashlyticsUtils.setUserId(repository.memberX, repository.petMember)
        } else {
            // With any type other than 0, member data is cleared first, so setUserId reads memberX
            // and petMember after clearMemberData has run.
            repository.clearMemberData()
            CrashlyticsUtils.setUserId(repository.memberX, repository.petMember)
        }
    }
}
