/*
 * Success callback for posting a vote: it logs the server result, records the vote locally, and
 * then refreshes the participant's vote state. The local record is keyed by event id, member, date
 * and participant id, and it stores the participant's vote count.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVoteResultBean
import net.lantetix.phone.app.model.repository.repositories.impl.EventVoteRepository

class EventVoteResultLambda (
    private val repository: EventVoteRepository,
    private val participant: NEParticipantBean,
    private val date: String,
    private val voteInfo: NEInfoBean.NEVoteInfoBean
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        (p1 as NEVoteResultBean).run {
            repository.etLog.d("[postVoteToServer] success -> ${this}, pid: ${participant.id}")
            repository.voteModel.putVoteRecord(
                repository.eventId,
                repository.member.member,
                date,
                participant.id,
                participant.numberOfVotes
            )
            
            // This runs after the local record is written, so the refresh can see the new vote.
            repository.syncParticipantVoteState(voteInfo, participant)
            
        }
        return Unit
    }
    
}
