package app.viewmodel.lambdas

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

/**
 * Loads member tasks when logged in, otherwise the public tasks, for [PetMemberCenterViewModel].
 */
class PetMemberTasksLoader(
    val viewModel: PetMemberCenterViewModel
) {
    suspend fun load() {
        viewModel.taskRepo
            .run {
                // Login state is read once per load, so a later login change does not switch the
                // task source.
                if (viewModel.etPetMember.isLogin) {
                    viewModel.catchTasksError(memberTasks)
                        .onCompletion {
                            // onCompletion runs on success, failure and cancellation, passing null
                            // or the cause; mode 0 marks the member path, 1 the public one.
                            PetMemberCenterErrorHandler(
                                viewModel = viewModel,
                                mode = 0
                            ).handleError(collector = this, throwable = it)
                        }
                } else {
                    // Logged-out users get the no-auth point info at once, before the public tasks
                    // are collected.
                    viewModel.handlePointInfo(PointInfoBean.NO_AUTH_BEAN)
                    viewModel.catchTasksError(tasks)
                        .onCompletion {
                            PetMemberCenterErrorHandler(
                                viewModel = viewModel,
                                mode = 1
                            ).handleError(collector = this, throwable = it)
                        }
                }
            }
            .onStart { PetMemberCenterLoadingCollector(viewModel)(this) }
            .run {
                viewModel.collectTasks(this)
            }
    }
}
