/*
 * Supplies Koin parameters for member login dependencies; modes 0, 1, 2 and any other all return
 * one parameter, the view model's logTag, so callers get the same holder whichever mode they pass.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class MemberLoginParamsFactory(private val viewModel: MemberLoginViewModel, private val mode: Int) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (mode) {
        0 -> {
            parametersOf(viewModel.logTag)
        }
        1 -> {
            parametersOf(viewModel.logTag)
        }
        2 -> {
            parametersOf(viewModel.logTag)
        }
        else -> {
            parametersOf(viewModel.logTag)
        }
    }
}
