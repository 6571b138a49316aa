/*
 * Supplies Koin parameters for member info dependencies; modes 0, 1 and all others each produce
 * the same single parameter, the view model's logTag, so the mode does not change the result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class MemberInfoParamsFactory(private val viewModel: MemberInfoViewModel, private val mode: Int) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (mode) {
        0 -> {
            parametersOf(viewModel.logTag)
        }
        1 -> {
            parametersOf(viewModel.logTag)
        }
        else -> {
            parametersOf(viewModel.logTag)
        }
    }
}
