/*
 * Backs a news article screen: it loads the article body, the bookmark status, the comment count
 * and the mood reaction counts, sends page-view hits and have-read records, and publishes results
 * through LiveData for the view to observe. Content and bookmark calls use RxJava, subscribing on
 * the IO scheduler and delivering on the main thread, while comment counts, mood counts and mood
 * votes run as coroutines in viewModelScope. Content, bookmark, comment-count, mood-count and vote
 * requests each cancel the previous request of the same kind, so only the latest result is
 * published. The comment and mood counts live in single fields behind open getters and setters
 * that ignore the id. Every mood-list change goes through setNewsMoodCountListState, which
 * refreshes the footer, and is mirrored into topNewsMoodCountRepo.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 包含新聞內文、下底留言數、表情符號及按鈕等功能的 ViewModel。
 */
open class NewsContentViewModel(
    val newsMoodCachedModel: INewsMoodCachedModel,
    val topNewsMoodCountRepo: ITopNewsMoodCountRepository
) : ViewModel(), INewsContentViewModel {

    /**
     * Passed to the injected API models and repositories through parametersOf. Koin's inject is
     * lazy, so a subclass override of logTag is already set when those dependencies are first
     * resolved.
     */
    open val logTag = NewsContentViewModel::class.java.simpleName

    private val stringRes: IEtStringRes by inject()
    private val newsApiModel: INewsApiModel by inject { parametersOf(logTag) }
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }
    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }
    val commentApiModel: ICommentApiModel by inject { parametersOf(logTag) }
    val moodApiRepository: IMoodApiRepository by inject { parametersOf(logTag) }
    private val haveReadDao: HaveReadDao by inject()

    /**
     * Only the bookmark paths write this: 1 when an add or delete starts, and 2 when it finishes,
     * whether it succeeds or fails.
     */
    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val toastMessage = SingleLiveData<String>()
    /**
     * Carries BOOKMARK_ADD or BOOKMARK_DELETE when a bookmark call fails with an auth error, so
     * observers can tell which action failed.
     */
    override val loginAlert = SingleLiveData<Int>()
    override val errorAlert = SingleLiveData<String>()
    override val newsContent: MutableLiveData<NewsContentBean> = MutableLiveData()

    /**
     * Backs bookmarkNews. A null value means the article is not bookmarked: it is set after a
     * delete succeeds or when the bookmark check fails.
     */
    private val memberXBookmarkNews = MutableLiveData<MemberXBookmarkNewsBean>()
    private var requestBookmarkDisposable: Disposable? = null
    private var checkBookmarkDisposable: Disposable? = null
    private var contentDisposable: Disposable? = null

    /**
     * A single cached state shared by all ids in this class, because getCacheMoodCountListState
     * and getCacheCommentCountState return these fields whatever id they are given.
     */
    private var moodCountListState: MoodCountListState = MoodCountListState.Initial
    private var commentCountState: CommentCountState = CommentCountState.Initial
    private var commentCountJob: Job? = null
    private var newsMoodCountListJob: Job? = null

    override val footerCommentState: MutableLiveData<CommentCountState> = MutableLiveData()
    override val footerMoodState: MutableLiveData<FooterMoodState> = MutableLiveData()
    override val moodVoteResult: MutableLiveData<MoodVoteResult> = MutableLiveData()

    override val moodItemRowList: MutableLiveData<List<MoodItemRow>> = MutableLiveData()
    private var moodVoteJob: Job? = null

    override val bookmarkNews: LiveData<MemberXBookmarkNewsBean>
        get() = memberXBookmarkNews

    /**
     * A null item returns before loadingState changes. Add and delete share
     * requestBookmarkDisposable, so starting either one drops the pending result of the other.
     */
    override fun addBookmark(data: NewsItemBean?) {
        if (data == null) {
            return
        }

        requestBookmarkDisposable?.dispose()
        loadingState.value = 1
        requestBookmarkDisposable = bookmarkRepository
            .addNewsWithCheck(data, DateTimeManager.getCurrentTimeInMillis())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { memberXBookmarkNewsBean -> handleBookmarkSuccess(data.id, memberXBookmarkNewsBean) },
                { throwable -> handleBookmarkFailed(BOOKMARK_ADD, throwable) }
            )
    }

    override fun deleteBookmark(data: MemberXBookmarkNewsBean?) {
        if (data == null) {
            return
        }

        requestBookmarkDisposable?.dispose()
        loadingState.value = 1
        val campaign = EtAppController.bookmarkNewsCampaign
        val favoriteId = data.favoriteId
        // On success a null bean is passed, so the bookmark LiveData is cleared and the toast
        // reads as a cancelled collection.
        requestBookmarkDisposable = bookmarkRepository
            .delete(campaign, favoriteId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleBookmarkSuccess(data.mainId, null) },
                { throwable -> handleBookmarkFailed(BOOKMARK_DELETE, throwable) }
            )
    }


    /**
     * newsId is unused here. The method is open so an override can use it.
     */
    open fun setBookmarkBean(newsId: Long, bookmarkNewsBean: MemberXBookmarkNewsBean?) {
        memberXBookmarkNews.value = bookmarkNewsBean
    }

    /**
     * Both branches end the loading state. An auth failure raises loginAlert with the request
     * code, and any other error puts the throwable's message on errorAlert.
     */
    fun handleBookmarkFailed(reqCode: Int, throwable: Throwable) {
        loadingState.value = 2
        if (throwable is MemberApiException.AuthFailException) {
            loginAlert.value = reqCode
        } else {
            errorAlert.value = throwable.message
        }
    }

    /**
     * The toast is chosen by whether the bean is null, so a successful add shows the collected
     * text and a successful delete shows the cancelled text.
     */
    fun handleBookmarkSuccess(newsId: Long, bookmarkNewsBean: MemberXBookmarkNewsBean?) {
        loadingState.value = 2
        setBookmarkBean(newsId, bookmarkNewsBean)
        val message: String
        if (bookmarkNewsBean != null) {
            message = stringRes.toString(R.string.collected)
        } else {
            message = stringRes.toString(R.string.cancelled_collection)
        }
        toastMessage.value = message
    }

    override fun checkBookmark(newsId: Long, kind: Short) {
        checkBookmarkDisposable?.dispose()
        checkBookmarkDisposable = bookmarkRepository.getNewsBookmarkBean(newsId, kind)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { memberXBookmarkNewsBean ->
                    setBookmarkBean(newsId, memberXBookmarkNewsBean)
                },
                {
                    // A failed lookup is treated as not bookmarked rather than reported as an
                    // error.
                    setBookmarkBean(newsId, null)
                }
            )
    }

    override fun updateMoodRefreshTime(id: Long, type: Short) {
        viewModelScope.launch {
            newsMoodCachedModel.refreshTime(id, type)
        }
    }

    /**
     * Called from onCleared. viewModelScope is cancelled when the ViewModel is cleared, so a job
     * launched there would not run. MainScope() is not tied to this ViewModel.
     */
    private fun updateNewsListMoodCountIfNeeded() {
        MainScope().launch {
            topNewsMoodCountRepo.updateNewsListMoodCountIfNeeded()
        }
    }

    override fun requestContent(id: Long, kind: Short, countryCode: String) {
        // Disposing first keeps a slow earlier response from overwriting the article now being
        // requested.
        contentDisposable?.dispose()
        if (id == 0L || kind == Short.MIN_VALUE) { // No content can be loaded without a valid id and kind.
            setNewsContent(id, null)
            return
        }

        // A network error publishes null, the same as an invalid id, so observers see one
        // empty-content signal for both cases.
        contentDisposable = newsApiModel.rx().getNewsContentRx(id, kind, countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { setNewsContent(id, null) },
                onSuccess = { contentBean -> setNewsContent(id, contentBean) }
            )
    }

    /**
     * newsId is unused here. The method is open so an override can use it.
     */
    open fun setNewsContent(
        newsId: Long,
        contentBean: NewsContentBean?
    ) {
        newsContent.value = contentBean
    }

    override fun hitPV(kind: Short, newsId: Long, newsContentBean: NewsContentBean) {
        // Kind 1 goes to hitNewsContent and kind 5 goes to hitLemonContent. Any other kind sends
        // no hit. The article's own newskind is forwarded in both cases.
        if (kind == 1.toShort()) {
            hitPvApiModel.hitNewsContent(newsId, newsContentBean.newskind)
        } else if (kind == 5.toShort()) {
            hitPvApiModel.hitLemonContent(newsId, newsContentBean.newskind)
        }
    }


    override fun getCommentCountFromCacheOrServer(newsId: Long, newsType: Short) {
        // Only a cached Success skips the network. An Initial or Error state triggers a new
        // request.
        val cacheData = getCacheCommentCountState(newsId)
        if (cacheData is CommentCountState.Success) {
            setCommentCountState(newsId, cacheData)
        } else {
            // Get from remote
            requestCommentCount(newsId, newsType)
        }
    }

    open fun setCommentCountState(newsId: Long, commentCount: CommentCountState) {
        commentCountState = commentCount
        footerCommentState.value = commentCountState
    }

    private fun requestCommentCount(newsId: Long, newsType: Short) {
        // Cancelling the previous job keeps an older count from being published after a newer one.
        commentCountJob?.cancel()
        commentCountJob = viewModelScope.launch {
            commentApiModel.getCommentCount(CommentTargetBean(newsId, newsType))
                // A failure keeps the last known count in the error state.
                .catch { setCommentCountState(newsId, CommentCountState.Error(getCacheCommentCountState(newsId).count)) }
                .collect { setCommentCountState(newsId, CommentCountState.Success(it.count, it.flags)) }
        }
    }

    open fun getCacheCommentCountState(newsId: Long): CommentCountState {
        return commentCountState
    }

    override fun checkFbCommentEnable(): Boolean {
        // True only when the current state's flag equals 1, so the answer changes whenever a new
        // comment state is stored.
        return commentCountState.fbCommentFlag == 1
    }


    override fun getNewsMoodCountListFromCacheOrServer(
        id: Long,
        newsType: Short
    ) {
        // A cached Success is published again, which also refreshes the footer, instead of being
        // fetched again.
        if (getCacheMoodCountListState(id) is MoodCountListState.Success) {
            // Use cache data
            setNewsMoodCountListState(id, newsType, getCacheMoodCountListState(id))
        } else {
            requestNewsMoodCountList(id, newsType)
        }
    }

    open fun getCacheMoodCountListState(id: Long): MoodCountListState {
        return moodCountListState
    }

    override fun getCacheReactionCountList(id: Long): List<ReactionCountBean> {
        return getCacheMoodCountListState(id).list
    }

    private fun requestNewsMoodCountList(
        id: Long,
        newsType: Short
    ) {
        // When the mood feature is off, nothing is fetched and the current state and footer stay
        // as they are.
        if (!MoodIconHelper.isFuntionEnabled()) {
            return
        }
        newsMoodCountListJob?.cancel()
        newsMoodCountListJob = viewModelScope.launch {
            var reactions = emptyList<ReactionCountBean>()
            // reactions keeps the list passed to the callback. If the callback is never invoked,
            // reactions stays empty and the published list holds at most the user's own mood.
            moodApiRepository.getNewsReactions(id, newsType) { (_, list) -> reactions = list }
            // Unsupported ids are dropped first, and then the user's saved mood is made sure to
            // count at least once before the list is published and mirrored to the top-news
            // repository.
            val moodCountList = getSupportedMoodCountList(reactions)
                .addMoodCountIfNeeded(newsMoodCachedModel.getId(id, newsType))
            setNewsMoodCountListState(id, newsType, MoodCountListState.Success(moodCountList))
            topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(id, newsType, moodCountList)
        }
    }

    fun getSupportedMoodCountList(list: List<ReactionCountBean>): List<ReactionCountBean> {
        // Works as a filter: entries whose id MoodIconHelper does not support are removed, and the
        // order of the rest is kept.
        return list.mapNotNull { reactionCountBean ->
            reactionCountBean.takeIf { MoodIconHelper.isMoodIdSupported(it.id) }
        }
    }

    /**
     * Makes sure the selected mood is counted at least once.
     */
    fun List<ReactionCountBean>.addMoodCountIfNeeded(selectedMoodId: String?): List<ReactionCountBean> {
        if (selectedMoodId == null || !MoodIconHelper.isMoodIdSupported(selectedMoodId)) {
            return this
        }
        // A matching entry is changed in place, so the caller's bean is changed too. For example,
        // with mood A selected, [A:0] becomes [A:1] and [A:5] stays [A:5]. The same list is
        // returned.
        val selectedBean = firstOrNull { it.id == selectedMoodId }?.also {
            if (it.count == 0) {
                it.count = 1
            }
        }
        if (selectedBean != null) {
            return this
        }
        // When the selected mood is missing, a copy is returned with it appended at count 1. For
        // example, [A:3] with B selected gives [A:3, B:1].
        return toMutableList().apply { add(ReactionCountBean(selectedMoodId, 1)) }
    }

    override fun updateReactionCountList(
        newsId: Long,
        type: Short,
        list: List<ReactionCountBean>
    ) {
        // A loaded cached state object is reused and its list replaced in place, so anything
        // holding that state sees the new list before it is re-published. The shared Initial state
        // is left untouched and a new Success state is published instead.
        val oldMoodCountList = getCacheMoodCountListState(newsId)
        if (oldMoodCountList is MoodCountListState.Initial) {
            setNewsMoodCountListState(newsId, type, MoodCountListState.Success(list))
        } else {
            oldMoodCountList.list = list
            setNewsMoodCountListState(newsId, type, oldMoodCountList)
        }

        // The repository is updated in both branches, with the list exactly as given.
        topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(newsId, type, list)
    }

    private fun updateVotedMoodCount(
        id: Long,
        newsType: Short,
        newMoodId: String?,
        oldMoodId: String?
    ) {
        // Re-voting the same mood, or null to null, changes nothing, including the repository.
        if (newMoodId == oldMoodId) {
            return
        }

        val oldMoodCountList = getCacheMoodCountListState(id)
        // With no counts loaded there is nothing to adjust, so the repository is not updated
        // either.
        if (oldMoodCountList is MoodCountListState.Initial) {
            return
        }

        val originMoodCountList = oldMoodCountList.list
        val newMoodCountList = topNewsMoodCountRepo.calculateMoodCountList(newMoodId, oldMoodId, originMoodCountList)
        // The state is republished only when the new list differs from the old one by List
        // equality. The repository update below runs either way.
        if (originMoodCountList != newMoodCountList) {
            oldMoodCountList.list = newMoodCountList
            setNewsMoodCountListState(id, newsType, oldMoodCountList)
        }

        topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(id, newsType, newMoodCountList)
    }

    open fun setNewsMoodCountListState(
        id: Long,
        newsType: Short,
        state: MoodCountListState
    ) {
        // The field is set synchronously. The footer update waits for the coroutine's getId and
        // then re-reads the cached state, so it shows whatever state is stored at that moment.
        moodCountListState = state
        viewModelScope.launch {
            setMoodFooterIconState(newsMoodCachedModel.getId(id, newsType), getCacheMoodCountListState(id))
        }
    }

    fun setMoodFooterIconState(
        selectedMoodId: String?,
        state: MoodCountListState
    ) {
        // Initial gives an Initial footer. Any other state shows the selected mood's icon and the
        // sum of all counts, for example counts 3, 1 and 2 give 6.
        val footerMoodState = if (state == MoodCountListState.Initial) {
            FooterMoodState.Initial
        } else {
            val footerIconUrl = MoodIconHelper.getImageUrlByMoodId(selectedMoodId)
            val footerCount = state.list.fold(0) { total, reactionCountBean -> total + reactionCountBean.count }

            FooterMoodState.Result(footerIconUrl, footerCount)
        }

        this.footerMoodState.value = footerMoodState
    }

    override fun getSelectorMoodListWithCount(id: Long, newsType: Short) {
        // The rows come from every icon MoodIconHelper knows, not only moods with votes. The state
        // is captured before launch, while the selected id is read inside the coroutine.
        val moodSelectorRowList = getMoodSelectorRowList()
        val cacheMoodCountListState = getCacheMoodCountListState(id)
        viewModelScope.launch {
            val selectedMoodId = newsMoodCachedModel.getId(id, newsType)
            val countList = cacheMoodCountListState.list
            moodItemRowList.value = moodSelectorRowList.map { row ->
                val count = countList.firstOrNull { it.id == row.id }?.count ?: 0
                MoodItemRow(row.id, row.imgUrl, count, row.id == selectedMoodId)
            }
        }
    }

    private fun getMoodSelectorRowList(): List<MoodItemRow> {
        // Values come from a LinkedHashMap, so the selector rows keep the helper's insertion
        // order.
        return MoodIconHelper.getMoodIconLinkedHashMap().values.map { reactionBean ->
            MoodItemRow(reactionBean.id, reactionBean.logo, 0, false)
        }
    }

    override fun initNewsMoodIdState(id: Long, newsType: Short, moodCountList: List<ReactionCountBean>) {
        topNewsMoodCountRepo.initNewsMoodCountStateIfNeeded(id, newsType, moodCountList)
    }

    override fun voteSelectedMood(id: Long, newsType: Short, selectedMoodId: String) {
        // A new vote cancels any vote still in flight, so only the latest choice publishes a
        // result.
        moodVoteJob?.cancel()
        moodVoteJob = viewModelScope.launch {
            // The previous mood is read before posting so that the request and the local count
            // adjustment both know which vote is being replaced.
            val oldMoodId = newsMoodCachedModel.getId(id, newsType)
            moodApiRepository.postReactionVote(id, newsType, selectedMoodId, oldMoodId)
                .map { _: MemberXResponseBean ->
                    newsMoodCachedModel.saveId(id, newsType, selectedMoodId)
                    updateVotedMoodCount(id, newsType, selectedMoodId, oldMoodId)
                    true
                }
                .catch { emit(false) }
                .collect { isSuccess ->
                    moodVoteResult.value = if (isSuccess) MoodVoteResult.Success else MoodVoteResult.Error
                }
        }
    }

    override fun onCleared() {
        contentDisposable?.dispose()
        checkBookmarkDisposable?.dispose()
        requestBookmarkDisposable?.dispose()
        commentCountJob?.cancel()
        // This runs after the local disposals and cancellation, and its job keeps running after
        // the ViewModel is cleared.
        updateNewsListMoodCountIfNeeded()
    }

    override fun saveHaveRead(cid: Short, newsId: Long, newsKind: Short) {
        // The subscription is not stored, so onCleared does not dispose it. The write runs on the
        // IO scheduler whether or not the screen is still open.
        haveReadDao.insertOrUpdateWithSingle(HaveReadBean(cid, newsId, newsKind).toEntity())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

}

/**
 * Request codes sent through loginAlert. The two values differ so that observers can tell an add
 * from a delete.
 */
private const val BOOKMARK_ADD = 0x3233
private const val BOOKMARK_DELETE = 0x3234
