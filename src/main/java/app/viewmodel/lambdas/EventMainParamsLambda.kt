/*
 * Supplies Koin injection parameters from the EventMainViewModel, the log tag followed by the
 * event id, both read at each call.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EventMainParamsLambda(viewModel: EventMainViewModel) : () -> ParametersHolder {
    private val viewModel: EventMainViewModel
    override operator fun invoke(): ParametersHolder {
        return parametersOf(viewModel.etLog.tag, viewModel.eventId)
    }

    init {
        this.viewModel = viewModel
    }
}
