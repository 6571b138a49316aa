/*
 * On an app launch failure, clears the launcher's API list and app config, logs the failure by its
 * kind and sets an alert state.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.module.ApiLogger
import net.lantetix.phone.module.retrofit.NetworkException

class LauncherErrorHandler(private val viewModel: LauncherViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // clear api list and app config
        viewModel.updateApiList(null)
        // Both are cleared before alertState is set, so they are already null when the alert
        // changes.
        viewModel.updateAppConfig(null)

        // A NetworkException gives 2; any other throwable is logged as a system error with the API
        // log dump and gives 3.
        val alertState = when (error) {
            is NetworkException -> {
                // network exception
                EtNonFatalLog.log070_AppLaunchFailedCauseByNetwork(error)
                2
            }
            else -> {
                // others, treat as system exception
                viewModel.etLog.ce(error, "[requestData] system error")
                EtNonFatalLog.log062_AppLaunchFailedCauseBySystem(ApiLogger.dumpLog(), error)
                3
            }
        }
        viewModel.alertState.value = alertState
    }
}
