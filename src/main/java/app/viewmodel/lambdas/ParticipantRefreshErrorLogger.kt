/*
 * Logs a failed participant list refresh at debug level; a null message prints as the text null.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel

class ParticipantRefreshErrorLogger(private val viewModel: EventPlayerViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.logger.d("refreshParticipantList: ${t.message}")
    }
}
