/*
 * Supplies Koin parameters read by position: the view model's log tag, then its event id, both
 * read fresh on each call.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EventParticipantParams(
        private val viewModel: EventParticipantViewModel
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder =
            parametersOf(viewModel.etLog.tag, viewModel.eventId)
}
