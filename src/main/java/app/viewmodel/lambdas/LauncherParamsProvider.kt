/*
 * Callback for LauncherViewModel whose result depends on branch. Branch 0 renews the app data's
 * access version and returns that call's result. Every other branch returns Koin parameters
 * holding the view model's logTag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import org.koin.core.parameter.parametersOf

internal class LauncherParamsProvider(
    private val viewModel: LauncherViewModel,
    private val branch: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (branch) {
            0 -> viewModel.appData.renewAccessVersion()
            1 -> parametersOf(viewModel.logTag)
            2 -> parametersOf(viewModel.logTag)
            else -> parametersOf(viewModel.logTag)
        }
    }
}
