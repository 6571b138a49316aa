package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberProfileUpdater(private val viewModel: PetMemberProfileViewModel) {
    /**
     * Upstream failures become an error profile built from the same response instead of reaching
     * the collector.
     */
    operator fun invoke(response: MemberXResponseBean) =
        viewModel.petMemberRepository.requestMemberInfo()
            .map { it.asMemberProfileBean(response.responseTime) }
            .catch { emit(response.asErrorMemberProfileBean()) }
}
