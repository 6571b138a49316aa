/*
 * Logs a failed cache-screen request to the launcher view model's debug log; the argument must be
 * a Throwable.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

internal class CacheScreenErrorLogger(private val viewModel: LauncherViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val t = it as Throwable
        viewModel.etLog.d("[requestCacheScreen] $t")
    }
}
