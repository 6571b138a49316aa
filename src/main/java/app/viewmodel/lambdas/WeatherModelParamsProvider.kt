/*
 * Builds Koin parameters that hold only the single channel view model's log tag, read fresh on
 * each invoke, for resolving the weather model.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class WeatherModelParamsProvider(private val viewModel: SingleChannelViewModel): () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(viewModel.etLog.tag)
    }
}
