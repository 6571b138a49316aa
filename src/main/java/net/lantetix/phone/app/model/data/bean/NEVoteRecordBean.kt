/*
 * Holds one member's votes within a vote, with a max count.
 */
package net.lantetix.phone.app.model.data.bean

data class NEVoteRecordBean(
    var eId: Long,
    var voteId: Long,
    var memberId: String,
    var votes: Int,
    var max: Int
)
