/*
 * Supplies Koin injection parameters holding only the VideoNewsViewModel's log tag, read from the
 * view model each time it is invoked.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VideoNewsLogParamsLambda(viewModel: VideoNewsViewModel) : () -> ParametersHolder {
    private val viewModel: VideoNewsViewModel
    override operator fun invoke(): ParametersHolder {
        return parametersOf(viewModel.etLog.tag)
    }

    init {
        this.viewModel = viewModel
    }
}
