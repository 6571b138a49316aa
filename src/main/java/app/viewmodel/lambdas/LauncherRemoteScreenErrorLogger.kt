package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * Logs errors from requesting the remote screen.
 */
class LauncherRemoteScreenErrorLogger(private val viewModel: LauncherViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val t = p1 as Throwable
        // Only a debug log is written here. The error is not rethrown.
        viewModel.etLog.d("[requestRemoteScreen] $t")
    }
}
