/*
 * Supplies Koin injection parameters holding only the EventMainViewModel's log tag, read from the
 * view model each time it is invoked.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EventMainTagParamsLambda(viewModel: EventMainViewModel) : () -> ParametersHolder {
    private val viewModel: EventMainViewModel
    override operator fun invoke(): ParametersHolder {
        return parametersOf(viewModel.etLog.tag)
    }

    init {
        this.viewModel = viewModel
    }
}
