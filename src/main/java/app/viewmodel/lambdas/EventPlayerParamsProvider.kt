/*
 * Builds Koin parameters from an EventPlayerViewModel, reading its current values each time it is
 * invoked.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * parameters holder provider for a [EventPlayerViewModel]
 */
class EventPlayerParamsProvider(
    private val viewModel: EventPlayerViewModel
) : Function0<ParametersHolder> {
    /**
     * Parameters are positional, so the order tag, event id, video type must match whatever reads
     * them.
     */
    override fun invoke(): ParametersHolder = parametersOf(
        viewModel.logger.tag,
        viewModel.eventId,
        viewModel.eventVideoType
    )
}
