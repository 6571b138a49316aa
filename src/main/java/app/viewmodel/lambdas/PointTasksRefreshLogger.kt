/*
 * A callback that only logs a refresh success line to the launcher view model's log and ignores
 * the task list it receives.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class PointTasksRefreshLogger(viewModel: LauncherViewModel) : (List<*>) -> Unit {
    private val viewModel: LauncherViewModel
    override fun invoke(tasks: List<*>) {
        viewModel.etLog.d("[refreshPointTasks] success")
    }

    init {
        this.viewModel = viewModel
    }
}
