/*
 * Reconciles the server's vote count for a date with the locally stored count. A local record is
 * written only when the server shows more votes than the client, or when the client has none yet.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.NEVoteRecordBean
import net.lantetix.phone.app.model.repository.repositories.impl.EventVoteRepository

class EventVoteSyncLambda (
    private val repository: EventVoteRepository,
    private val date: String
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        (p1 as NEVoteRecordBean).run {
            val serverVote = votes
            val clientVote = repository.voteModel.getAlreadyVotedCount(
                repository.eventId,
                repository.member.member,
                date
            )
            
            // Example: server 5, local 3 gives diff 2, so a record of 2 votes is added. Server 2,
            // local 4 gives diff -2 and nothing is written, so the local count is never lowered.
            val diff = serverVote - clientVote
            
            
            repository.etLog.d(
                "[getVoteListFromServer] server: $serverVote, local: $clientVote"
            )
            if (diff > 0) {
                // The difference is recorded with 0 in the position where EventVoteResultLambda
                // passes a participant id.
                repository.voteModel.putVoteRecord(
                    repository.eventId,
                    repository.member.member,
                    date,
                    0,
                    diff
                )
                
            } else if (clientVote == 0) {
                // This branch is reached only when diff is 0 or less and the local count is 0,
                // which in practice means the server also shows 0. It writes a zero-vote record
                // for the date.
                repository.voteModel.putVoteRecord(
                    repository.eventId,
                    repository.member.member,
                    date,
                    0,
                    0
                )
                
            }
        
        }
        return Unit
    
    }
    
}
