package app.viewmodel.lambdas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberProfileUpdater(private val viewModel: PetMemberProfileViewModel) {
    /**
     * After an update the member info is requested again, and the update's response goes on to the
     * collector. If that request fails, the same response is emitted instead (as ErrorHandlerLambda's
     * case 9 emits its captured bean), so the failure never reaches the collector.
     */
    operator fun invoke(response: MemberXResponseBean): Flow<MemberXResponseBean> =
        viewModel.petMemberRepository.requestMemberInfo()
            .map { response }
            .catch { emit(response) }
}
