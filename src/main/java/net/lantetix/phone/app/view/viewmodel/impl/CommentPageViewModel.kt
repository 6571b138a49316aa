/*
 * Builds the mood ranking shown on a news comment page from reaction counts fetched for one news
 * item. requestMoodRankList reads the user's stored mood and asks the repository for counts. In
 * the callback it keeps the last successful list as a fallback, raises the user's mood to at least
 * one and hands the list to handleReactionCountList. That step gives every known mood a count,
 * zero if the server sent none, sorts them and ranks them through calculateRanking. It then posts
 * the first seven on moodRankingList, while isLoading is set true before the request and false in
 * its callback.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.toColorOrElse
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionRankingBean
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.utils.math.LargestRemainderMethodUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * view model impl of comment page
 */
class CommentPageViewModel(defaultReactions: List<ReactionCountBean>?) : ViewModel(),
    ICommentPageViewModel, KoinComponent {

    companion object {
        /**
         * Fallback handed to toColorOrElse along with each mood's own colour value.
         */
        private const val DEFAULT_REACTION_COLOR = "#FF2E2870"

        /**
         * Total the shares are apportioned to, and also the width given to the top-ranked bar.
         */
        private const val TOTAL_PROPERTION = 100

        private const val TOP_MOOD_COUNT = 7
    }

    val logTag: String = CommentPageViewModel::class.java.simpleName

    /**
     * Resolved lazily from Koin on first use, with logTag passed as the injection parameter.
     */
    internal val moodApiRepository by inject<IMoodApiRepository> { parametersOf(logTag) }

    override val newsReactionCountList: SingleLiveData<List<ReactionCountBean>> = SingleLiveData()
    override val moodRankingList: SingleLiveData<List<ReactionRankingBean>> = SingleLiveData()
    override val isLoading: SingleLiveData<Boolean> = SingleLiveData()

    internal val newsMoodCachedModel = NewsMoodCachedModel()
    /**
     * Starts as the constructor's defaults and is replaced by the list from each code 1 response;
     * other responses reuse it.
     */
    private var cacheReactions = defaultReactions

    // ////////////////////////////////////////////////////////////
    // ICommentPageViewModel methods
    // ////////////////////////////////////////////////////////////

    override fun requestMoodRankList(newsId: Long, newsType: Short) {
        /* Skip while the module is turned off. */
        if (!MoodIconHelper.isFuntionEnabled()) {
            // When the feature is off, the ranking is cleared and isLoading is left untouched.
            moodRankingList.value = emptyList()
            return
        }

        viewModelScope.launch {
            isLoading.value = true
            // The user's stored mood is read before the request; it counts at least once in the
            // list shown. On failure the last successful or default list is used.
            val selectedId = newsMoodCachedModel.getId(newsId, newsType)
            moodApiRepository.getNewsReactions(newsId, newsType) { (code, list) ->
                // Code 1 is a successful response; it replaces the fallback list.
                val reactions = if (code == 1) {
                    cacheReactions = list
                    cacheReactions
                } else {
                    cacheReactions
                }
                // The bump changes a bean inside reactions, which is the same list held in
                // cacheReactions, so the raised count also stays in the fallback for later
                // requests.
                if (selectedId != null && reactions != null) calculateMoodCountIfNeeded(selectedId, reactions)
                handleReactionCountList(reactions)
                isLoading.value = false
            }
        }
    }

    // ////////////////////////////////////////////////////////////
    // Functions
    // ////////////////////////////////////////////////////////////

    private fun handleReactionCountList(
        serverReactions: List<ReactionCountBean>?
    ) {
        if (serverReactions.isNullOrEmpty()) {
            EtLog.e(logTag, "[handleReactionCountList] error")
            moodRankingList.value = emptyList()
            return
        } else {
            EtLog.d(logTag, "[handleReactionCountList] collect $serverReactions")
        }
        /* Set Ranking content */
        val totalCount = serverReactions.sumBy { it.count }
        val rankList = if (totalCount <= 0) emptyList() else {
            // Append every known reaction, counting those missing from the server list as 0
            val availableReactions = MoodIconHelper.getMoodIconLinkedHashMap().values.map {
                // Moods follow the icon map's iteration order; sortedByDescending is stable, so
                // moods with equal counts keep that order.
                serverReactions.firstOrNull { reactionCountBean ->
                    reactionCountBean.id == it.id
                } ?: ReactionCountBean(it.id, 0)
            }
            // The ranking is computed over all moods so shares reflect the whole total, and only
            // then cut to the top seven.
            calculateRanking(availableReactions.sortedByDescending { it.count })
                .take(TOP_MOOD_COUNT) // only allow to top 7 reactions
        }
        moodRankingList.value = rankList
    }

    private fun calculateMoodCountIfNeeded(
        selectedId: String,
        currentReactions: List<ReactionCountBean>
    ) {
        // Only a count of zero is raised; if the selected mood is absent from the list nothing
        // changes here, and handleReactionCountList later adds it with zero.
        currentReactions.firstOrNull { it.id == selectedId }?.apply {
            if (this.count == 0) this.count = 1
        }
    }

    private fun calculateRanking(
        currentlyReactions: List<ReactionCountBean>
    ): List<ReactionRankingBean> {
        if (currentlyReactions.isEmpty()) return emptyList()
        // Counts and percentageList share indexes, and index 0 holds the highest count because the
        // caller sorted in descending order.
        val currentReactionItems = currentlyReactions.map { it.count.toDouble() }
        val percentageList = LargestRemainderMethodUtils.calculate(
            currentReactionItems,
            TOTAL_PROPERTION.toDouble()
        )
        // Scales shares so the top mood's bar becomes 100: counts 5, 3 and 2 with shares 50, 30
        // and 20 give a factor of 2.0 and relative widths of 100, 60 and 40.
        val maxPercentageProportion = TOTAL_PROPERTION / percentageList[0]
        val rankedList = mutableListOf<ReactionRankingBean>()
        for (i in currentlyReactions.indices) {
            val reaction = currentlyReactions[i]
            val rankBean =
                getAvaiableReaction(reaction.id)?.let {
                    val percentage = percentageList[i]
                    ReactionRankingBean(
                        percentageNum = "${percentage.toInt()}%",
                        relativePercentage = (percentage * maxPercentageProportion).toInt(),
                        colorInt = it.color.toColorOrElse(DEFAULT_REACTION_COLOR),
                        moodIconUrl = it.logo
                    )
                }?.also { rankingBean -> EtLog.d(logTag, "[calculateRanking] $i = $rankingBean") }
            rankBean?.let { rankedList.add(it) }
        }
        return rankedList
    }

    private fun getAvaiableReaction(id: String): ReactionBean? {
        return MoodIconHelper.getMoodIconLinkedHashMap()[id]
    }
}
