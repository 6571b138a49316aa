/*
 * Gson-mapped vote history: records keyed by string, each listing per-participant vote counts.
 */
package net.lantetix.phone.app.model.data.bean

import com.google.gson.annotations.SerializedName

data class NEVoteHistoryBean(
    @SerializedName("vote_record")
    val voteRecordBeanList: MutableList<VoteRecordBean> = arrayListOf()
) {
    data class VoteRecordBean(
        val key: String,
        @SerializedName("vote")
        val voteBeanList: MutableList<VoteBean> = arrayListOf()
    )

    /**
     * Pairs a participant id with its vote count; voteCount is var, so it can change in place.
     */
    data class VoteBean(
        @SerializedName("participant_id")
        val participantId: Long,
        @SerializedName("vote_count")
        var voteCount: Int
    )
}
