/*
 * Declares a comment page view model: requestMoodRankList takes a news id and type, and results
 * arrive through the ranking list, reaction counts and loading flag.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionRankingBean

interface ICommentPageViewModel : IBaseViewModel {
    fun requestMoodRankList(newsId: Long, newsType: Short)
    val moodRankingList: LiveData<List<ReactionRankingBean>>
    val newsReactionCountList: SingleLiveData<List<ReactionCountBean>>
    val isLoading: SingleLiveData<Boolean>
}
