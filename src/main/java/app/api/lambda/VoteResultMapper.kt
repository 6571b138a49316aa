/*
 * Turns a vote submission response into a vote result, logging every response with the vote count
 * it was sent with.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.NEVoteResultBean
import net.lantetix.phone.app.model.data.responsevo.NEVoteResultRespVo
import net.lantetix.phone.app.model.data.responsevo.toVoteResult
import net.lantetix.phone.app.model.repository.api.NEventApiModel

class VoteResultMapper(
    private val model: NEventApiModel,
    private val numberOfVotes: Int
) : Function1<NEVoteResultRespVo, NEVoteResultBean?> {
    /**
     * Logging happens before the check, so failed replies are logged too. The result exists only
     * when returnCode is 0, and any other code gives null.
     */
    override fun invoke(it: NEVoteResultRespVo) = model.etLog.d(
        "[postVoteToServer] code: ${it.returnCode}, msg: ${it.rtnMsg}, member id: ${it.memberId} numberOfVotes: $numberOfVotes"
    ).run { it.takeIf { it.returnCode == 0 }?.toVoteResult() }
}
