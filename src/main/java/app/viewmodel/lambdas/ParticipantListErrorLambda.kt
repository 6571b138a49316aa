/*
 * On a participant list error, logs the Throwable's message and sets the participant list to null
 * so observers see no list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel

class ParticipantListErrorLambda (private val viewModel: EventParticipantViewModel) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        viewModel.etLog.e(
                "[handleParticipantListOnError]: ${(p1 as Throwable).message}"
        )
        viewModel.participantList.value = null
    }
}
