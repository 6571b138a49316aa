/*
 * Reaction contract using Kotlin Flow: the reaction list, per-news reaction counts and vote
 * posting. Each news item is keyed by its id plus a Short news type.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean

internal interface IMoodApiModel {
    fun getReactionList(): Flow<List<ReactionBean>>
    fun getNewsReactions(newsId: Long, newsType: Short): Flow<ReactionCountListBean>
    /**
     * removeId defaults to null, so a vote can be posted without naming any reaction to remove.
     */
    fun postReactionVote(
        newsId: Long,
        newsType: Short,
        reactionId: String,
        removeId: String? = null
    ): Flow<MemberXResponseBean>
}
