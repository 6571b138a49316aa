/*
 * Builds the reaction-related API requests and returns each as a Flow. Each public method reads
 * its endpoint URL from the injected app data and builds a request value object where one is
 * needed. It then calls the Retrofit API with an operation label and passes the result through
 * setupForResponseBody with the log tag, the same label and the URL. Finally it maps the response
 * to the bean type the caller receives.
 */
package net.lantetix.phone.app.model.repository.api

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean
import net.lantetix.phone.app.model.data.requestvo.GetNewsReactionsReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactionVoteReqVo
import net.lantetix.phone.app.model.data.responsevo.toReactionCountList
import net.lantetix.phone.app.model.data.responsevo.toReactionList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class MoodApiModel(logTag: String) : MemberBaseFlowApiModel(logTag), IMoodApiModel {

    companion object {

    }

    /**
     * Koin resolves this lazily on the first .value access, inside a request method, not when the
     * model is constructed.
     */
    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()

    private val appData: Lazy<IEtAppData> = inject()

    override fun getNewsReactions(newsId: Long, newsType: Short): Flow<ReactionCountListBean> {
        // Read on every call rather than cached, so the URL in effect at call time is used.
        val reqApiUrl = appData.value.apiList.apiReaction
        val reqVo = GetNewsReactionsReqVo(
                method = "get_reactions",
                newsId = newsId,
                newsType = newsType
        )
        // The label and URL passed here are repeated in setupForResponseBody; keep both copies
        // identical when editing.
        return retrofitApi.value.postNewsReactions(
                "get_get_news_reactions",
                reqApiUrl,
                reqVo
        ).setupForResponseBody(
                etLog.tag,
                "get_get_news_reactions",
                reqApiUrl
        ).mapNonError()
                .map {
                    it.toReactionCountList()
                }
    }

    /**
     * Unlike the other two methods, this chain has no mapNonError step between
     * setupForResponseBody and the mapping.
     */
    override fun getReactionList(): Flow<List<ReactionBean>> {
        val reqApiUrl = appData.value.apiList.apiReactionList
        return retrofitApi.value.getReactionList(
                "get_reaction_list",
                reqApiUrl
        ).setupForResponseBody(
                etLog.tag,
                "get_reaction_list",
                reqApiUrl
        ).map {
            it.toReactionList()
        }
    }

    override fun postReactionVote(newsId: Long, newsType: Short, reactionId: String, removeId: String?): Flow<MemberXResponseBean> {
        // Same URL as getNewsReactions; the two requests differ only by their method field,
        // "react_emotion" versus "get_reactions".
        val reqApiUrl = appData.value.apiList.apiReaction
        val reqVo = ReactionVoteReqVo(
            method = "react_emotion",
            reactId = reactionId,
            newsId = newsId,
            newsType = newsType
        ).also {
            // Assigned after construction, so a null removeId is stored unchanged.
            it.removeId = removeId
        }
        return retrofitApi.value.postReactionVote(
                "post_reaction_vote",
                reqApiUrl,
                reqVo
        ).setupForResponseBody(
                etLog.tag,
                "post_reaction_vote",
                reqApiUrl
        ).mapNonErrorToResponse()
    }
}
