/*
 * Ties a member id to partId within the vote given by voteId and eId.
 */
package net.lantetix.phone.app.model.data.bean

data class NEVoteResultBean(
    var eId: Long,
    var voteId: Long,
    var partId: Long,
    var memberId: String
)
