/*
 * Supplies Koin parameters for WidgetViewModel dependencies; kinds 0 and 1 and any other value all
 * produce parametersOf with only the view model's logTag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class WidgetParamsLambda(
        private val viewModel: WidgetViewModel,
        private val kind: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        // Both when blocks switch on the same kind, so invoke always ends in createParameters.
        return when (kind) {
            0 -> createParameters()
            1 -> createParameters()
            else -> createParameters()
        }
    }

    private fun createParameters(): ParametersHolder {
        return when (kind) {
            0 -> parametersOf(viewModel.logTag)
            1 -> parametersOf(viewModel.logTag)
            else -> parametersOf(viewModel.logTag)
        }
    }
}
