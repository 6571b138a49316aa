/*
 * Supplies Koin injection parameters for the scalable frame view model as a no-argument function.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ScalableFrameParamsProvider(
    private val viewModel: ScalableFrameViewModel,
    private val mode: Int,
) : () -> Any? {
    override fun invoke() = createParameters()

    /**
     * Modes 0 through 3 and any other mode all yield the same single parameter, the view model's
     * logTag, so mode does not change the result.
     */
    fun createParameters(): ParametersHolder = when (mode) {
        0 -> parametersOf(viewModel.logTag)
        1 -> parametersOf(viewModel.logTag)
        2 -> parametersOf(viewModel.logTag)
        3 -> parametersOf(viewModel.logTag)
        else -> parametersOf(viewModel.logTag)
    }
}
