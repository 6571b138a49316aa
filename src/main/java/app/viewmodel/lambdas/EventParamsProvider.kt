/*
 * Supplies Koin injection parameters for the event screen: the view model's etLog tag first, then
 * its eventId, in that order.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EventParamsProvider(
    private val viewModel: EventMainViewModel
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(
            viewModel.etLog.tag,
            viewModel.eventId
        )
    }
}
