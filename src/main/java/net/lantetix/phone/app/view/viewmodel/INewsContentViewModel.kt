/*
 * Declares the view-model contract for one news article screen. The request methods, such as
 * requestContent, checkBookmark and voteSelectedMood, return Unit, so their outcomes can reach the
 * screen only through the LiveData fields it observes. Only checkFbCommentEnable and
 * getCacheReactionCountList answer synchronously.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsContent
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

interface INewsContentViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * Because errorNewsContentBean lives in the companion, it is a single instance shared by every
     * implementation and built once.
     */
    companion object {
        // Content built from an empty response, used when the real content can't be loaded
        val errorNewsContentBean = NewsContentRespVo().toNewsContent()
    }

    val newsContent: LiveData<NewsContentBean>
    val bookmarkNews: LiveData<MemberXBookmarkNewsBean>
    val footerCommentState: LiveData<CommentCountState>
    val footerMoodState: LiveData<FooterMoodState>
    val moodItemRowList: LiveData<List<MoodItemRow>>
    val moodVoteResult: LiveData<MoodVoteResult>
    val toastMessage: LiveData<String>
    val errorAlert: LiveData<String>
    val loginAlert: LiveData<Int>

    fun requestContent(id: Long, kind: Short, countryCode: String)

    fun hitPV(kind: Short, newsId: Long, bean: NewsContentBean)

    fun checkFbCommentEnable(): Boolean

    fun checkBookmark(newsId: Long, kind: Short)

    /**
     * addBookmark takes a nullable bean and deleteBookmark a nullable bookmark, so implementations
     * must decide what a null argument does.
     */
    fun addBookmark(bean: NewsItemBean?)

    fun deleteBookmark(bookmarkNewsBean: MemberXBookmarkNewsBean?)

    fun getNewsMoodCountListFromCacheOrServer(newsId: Long, newsType: Short)

    fun getSelectorMoodListWithCount(id: Long, type: Short)

    /**
     * Unlike the other mood methods, this one receives the count list from its caller, for example
     * a list returned by getCacheReactionCountList.
     */
    fun initNewsMoodIdState(id: Long, type: Short, moodCountList: List<ReactionCountBean>)

    fun getCommentCountFromCacheOrServer(newsId: Long, newsType: Short)

    fun saveHaveRead(cid: Short, newsId: Long, type: Short)

    fun getCacheReactionCountList(newsId: Long): List<ReactionCountBean>

    fun voteSelectedMood(newsId: Long, type: Short, selectedMoodId: String)

    fun updateReactionCountList(newsId: Long, type: Short, list: List<ReactionCountBean>)

    fun updateMoodRefreshTime(id: Long, type: Short)
}
