/*
 * Logs a warning with the error message when refreshing point tasks fails; it changes no view
 * model state.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class RefreshPointTasksErrorHandler(
    private val viewModel: LauncherViewModel
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        viewModel.etLog.w("[refreshPointTasks] error: ${e.message}")
    }
}
