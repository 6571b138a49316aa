/*
 * Writes an error from posting a vote to the repository's etLog as a warning.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.EventVoteRepository

class VoteErrorLogger(private val receiver: EventVoteRepository) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        receiver.etLog.w("[postVoteToServer] error -> $error")
    }
}
