package app.viewmodel.lambdas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

/**
 * Saves an edited profile, or logs out when there is nothing to save, and always reports a save
 * message through actionState.
 */
internal class PetMemberSaveFlow(
    private val oldInfo: PetMemberInfoBean?,
    private val newInfo: PetMemberInfoBean?,
    private val viewModel: PetMemberProfileViewModel
) {
    internal suspend operator fun invoke() {
        // Missing or unchanged info logs the member out instead of updating.
        val flow: Flow<Unit> =
            if (
                oldInfo == null
                || newInfo == null
                || oldInfo == newInfo
            ) {
                viewModel
                    .petMemberRepository
                    .logout()
            } else {
                // An update error is swallowed by this catch, so switchToMemberCenter is skipped
                // and onCompletion sees no throwable.
                viewModel
                    .petMemberRepository
                    .updateMemberInfo(
                        newInfo = newInfo,
                        oldInfo = oldInfo
                    )
                    .catch { }
                    .flatMapConcat {
                        viewModel
                            .switchToMemberCenter()
                    }
            }
        // onCompletion sits before the outer catch, so it still sees a failure and picks the
        // failed message; the catch then keeps the exception from the caller.
        flow
            .onStart {
                viewModel
                    .startRunningAction()
            }
            .onCompletion { throwable ->
                viewModel
                    .actionState
                    .value = PetMemberProfileViewModel.ActionResult.SaveInfoResult(
                    resultMessage = if (throwable == null) {
                        R.string.pet_member_profile_save_success
                    } else {
                        R.string.pet_member_profile_save_failed
                    }
                )
                // Runs on success and failure alike, pairing with startRunningAction.
                viewModel
                    .endRunningAction()
            }
            .catch { }
            .collect()
    }
}
