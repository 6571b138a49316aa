/*
 * Builds Koin parameters that hold only the view model's log tag.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class NewsContentLogTagParams(
    private val viewModel: NewsContentViewModel,
    private val mode: Int
) : () -> ParametersHolder {

    override operator fun invoke(): ParametersHolder {
        // Every mode, including values outside 0 to 3, reaches createParams, so this branch does
        // not change the result.
        return when (mode) {
            0 -> createParams()
            1 -> createParams()
            2 -> createParams()
            3 -> createParams()

            else -> createParams()
        }
    }

    private fun createParams(): ParametersHolder {

        // Each branch, else included, yields parametersOf(logTag); for example, mode 7 gives the
        // same holder contents as mode 0.
        return when (mode) {
            0 -> parametersOf(viewModel.logTag)
            1 -> parametersOf(viewModel.logTag)
            2 -> parametersOf(viewModel.logTag)
            3 -> parametersOf(viewModel.logTag)

            else -> parametersOf(viewModel.logTag)
        }
    }
}
