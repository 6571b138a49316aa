package app.viewmodel.lambdas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

/**
 * Logs the pet member out from the profile page; edited info is saved first.
 */
internal class PetMemberSaveFlow(
    private val oldInfo: PetMemberInfoBean?,
    private val newInfo: PetMemberInfoBean?,
    private val viewModel: PetMemberProfileViewModel
) {
    internal suspend operator fun invoke() {
        // Missing or unchanged info logs the member out at once.
        val flow: Flow<MemberXResponseBean> =
            if (
                oldInfo == null
                || newInfo == null
                || oldInfo == newInfo
            ) {
                viewModel
                    .petMemberRepository
                    .logout()
            } else {
                // An update error is shown by this catch, so the logout is skipped and
                // onCompletion sees no throwable.
                viewModel
                    .petMemberRepository
                    .updateMemberInfo(oldInfo, newInfo)
                    .catch { viewModel.handleInfoError(it) }
                    .flatMapConcat {
                        viewModel
                            .petMemberRepository
                            .logout()
                    }
            }
        // onCompletion sits before the outer catch, so loading ends on success and failure alike;
        // the catch then shows the failure instead of passing it to the caller.
        flow
            .onStart { PetMemberProfileStateSetter(viewModel).setLoadingState() }
            .onCompletion { PetMemberProfileFlowHandler(viewModel, 0).invokeByKind(this, it) }
            .catch { viewModel.handleInfoError(it) }
            .collect(PetMemberProfileCollector(viewModel, 0))
    }
}
