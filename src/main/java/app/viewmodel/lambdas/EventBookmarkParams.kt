package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EventBookmarkParams(
    private val viewModel: EventBookmarkViewModel,
    private val eventId: Long
) : () -> ParametersHolder {

    /**
     * Koin parameters are positional: the log tag first, then eventId.
     */
    override operator fun invoke(): ParametersHolder =
        parametersOf(viewModel.etLog.tag, eventId)
}
