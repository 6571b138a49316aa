/*
 * Drives a pager of news items. Bundle extras pick the channel type and the sub menu and list ids,
 * and these choose which Koin-provided repository loads the pages. Each value posted to
 * initialSession becomes a paged listing, and the view observes its pages and response state
 * through switchMap. Per-news states live in a small id-keyed cache of NewsData. Every setter
 * writes that cache first and forwards to the base class only when the id matches currentItem, so
 * setting currentItem later can replay stored states. Member and pet temp codes are published as
 * LiveData, and a failure becomes an empty-code bean that carries the error message.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import app.viewmodel.lambdas.NewsMoodFooterLoader
import app.viewmodel.lambdas.NewsPagerHandler
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.INewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsPagerRepository
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NewsPagerViewModel(bundle: Bundle, newsMoodCachedModel: INewsMoodCachedModel, internal val topNewsMoodRepo: ITopNewsMoodCountRepository)
    : NewsContentViewModel(newsMoodCachedModel, topNewsMoodRepo), INewsPagerViewModel {
    override val logTag = javaClass.simpleName // "NewsPagerViewModel"

    internal val stringRes: IEtStringRes by inject()

    val session: String? = bundle.getString("net.lantetix.ETstar.session")
    /**
     * Missing extras fall back to channel type 1 and to 0 for the sub menu and list ids.
     */
    private val chsType: Int = bundle.getInt("net.lantetix.ETstar.ChsType", 1)
    private val subMenuId: Long = bundle.getLong("net.lantetix.ETstar.SubMenuId", 0L)
    private val listId: Long = bundle.getLong("net.lantetix.ETstar.ListId", 0L)

    // Channel type 10 pages through the recommended news.
    internal val recNewsRepository: INewsPagerRepository = run {
        // Both branches get the same config and DbArgs and pass this view model first; only the
        // repository class differs.
        val config = EtPagingConst.newsPagedConfig
        val dbArgs = IPagedNewsRepositoryBase.DbArgs(chsType, subMenuId, listId)
        if (chsType == EtConst.CHS_TYPE_RECOMMEND_NEWS) {
            get<RecNewsPagerRepository> {
                parametersOf(this@NewsPagerViewModel, dbArgs, config)
            }
        } else {
            get<NewsPagerRepository> {
                parametersOf(this@NewsPagerViewModel, dbArgs, config)
            }
        }
    }

    /**
     * Kept so a repeated temp code request can dispose the previous subscription before starting a
     * new one.
     */
    private var getTempCodeDisposable: Disposable? = null
    private val memberModel: IMemberXApiModel by inject<IMemberXApiModel> {
        parametersOf(logTag)
    }

    val petMemberModel: IPetMemberApiModel by inject<IPetMemberApiModel> {
        parametersOf(logTag)
    }
    private var getPetTempCodeJob: Job? = null

    /**
     * Each posted value, including null, is passed as the session to a new requestNewsList call.
     */
    val initialSession = MutableLiveData<String?>()

    /**
     * map runs only while list or responseState has an active observer, so posting a session
     * without observers starts no request.
     */
    private val repoResult: LiveData<PagedListing<IAdapterData>> = initialSession.map { recNewsRepository.requestNewsList(it) }

    /**
     * switchMap drops the previous listing's sources when a new session yields a new listing, so
     * only the newest pages and state reach the view.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap { it.pagedList }
    override val responseState: LiveData<PagedResponseState> = repoResult.switchMap { it.responseState }

    internal val memberXTempCode: MutableLiveData<MemberXTempCodeBean?> = MutableLiveData()
    internal val petMemberXTempCode: MutableLiveData<MemberXTempCodeBean?> = MutableLiveData()

    private var requestPositionDisposable: Disposable? = null

    override var defaultFocusPosition: Int = -1

    /**
     * A null item or a non-news item clears the shown content and returns early, skipping all
     * cache loads and mood requests.
     */
    override var currentItem: IAdapterData? = null
        set(value) {
            field = value
            val newsId = value?.toNewsItem()?.id ?: run {
                clearNewsContent()
                return
            }
            // Loads the cached states of the news into the view.
            getCachedNewsContent(newsId)?.let {
                setNewsContent(newsId, it)
            }
            setCommentCountState(newsId, getCachedCommentState(newsId))
            setBookmarkBean(newsId, getCachedBookmarkNews(newsId))
            // The joins keep the order: the local footer load finishes before the server top mood
            // request for the same id starts.
            viewModelScope.launch {
                // Refreshes the mood counts of the news.
                requestLocalNewsMoodCountListJob(newsId).join()
                topNewsMoodRepo.requestTopMoodCountListJob(newsId).join()
            }
        }

    /**
     * Shows the footer mood of the current news from the local caches (NewsMoodFooterLoader), and
     * keeps the list item's counts in the mood count repository for the server request after it.
     */
    private fun requestLocalNewsMoodCountListJob(newsId: Long): Job = viewModelScope.launch {
        // The item is checked again because currentItem may have changed before this coroutine
        // ran; a stale id loads nothing.
        currentItem?.toNewsItem()?.takeIf { it.id == newsId }?.let {
            NewsMoodFooterLoader(this@NewsPagerViewModel, newsId, it).load()
        }
    }

    // Adapter data type 20 holds a news item.
    private fun IAdapterData.toNewsItem(): NewsItemBean? = when (adapterDataType) {
        AdapterData.TYPE_NEWS -> bean as NewsItemBean?
        else -> null
    }

    /**
     * One NewsData per news id, with CACHE_SIZE passed to the cache model as its parameter.
     */
    private val cacheModel: IHashMapCacheModel<Long, NewsData> by inject<IHashMapCacheModel<Long, NewsData>> {
        parametersOf(CACHE_SIZE)
    }

    private fun clearNewsContent() {
        // Calls the base directly with -1L and null, bypassing this class's cache write and id
        // check.
        super.setNewsContent(-1L, null)
    }

    /**
     * On a miss an empty NewsData is created and stored, so the getCache* methods below add
     * entries, while the getCached* methods only read and fall back to defaults.
     */
    private fun getNewsData(newsId: Long): NewsData = cacheModel.get(newsId)
            ?: NewsData().also {
                cacheModel.addData(newsId, it)
            }

    override fun cancel() {
        // Does nothing before the first session is posted, because repoResult has no value yet.
        repoResult.value?.cancel?.invoke()
    }

    override fun getCacheCommentCountState(newsId: Long): CommentCountState {
        return getNewsData(newsId).commentCountState
    }

    override fun getCacheMoodCountListState(newsId: Long): MoodCountListState {
        return getNewsData(newsId).moodCountListState
    }

    override fun getCachedBookmarkNews(id: Long): MemberXBookmarkNewsBean? {
        return cacheModel.get(id)?.bookmarkBean
    }

    /**
     * Unlike getCacheCommentCountState, a miss returns Initial without inserting an entry.
     */
    override fun getCachedCommentState(id: Long): CommentCountState {
        return cacheModel.get(id)?.commentCountState ?: CommentCountState.Initial
    }

    override fun getCachedMoodCountListState(id: Long): MoodCountListState {
        return cacheModel.get(id)?.moodCountListState ?: MoodCountListState.Initial
    }

    override fun getCachedNewsContent(id: Long): NewsContentBean? {
        return cacheModel.get(id)?.newsContentBean
    }

    /**
     * Mutable holder for one news page's states; a new instance starts with no content or bookmark
     * and Initial states.
     */
    class NewsData {
        var newsContentBean: NewsContentBean? = null
        var bookmarkBean: MemberXBookmarkNewsBean? = null
        var commentCountState: CommentCountState = CommentCountState.Initial
        var moodCountListState: MoodCountListState = MoodCountListState.Initial
    }

    /**
     * Blank titles are skipped: with content title "  " and item title "A" the result is "A"; with
     * both blank it is "".
     */
    override val gaTitle: String get() = newsContent.value
        ?.takeIf { !it.title.isNullOrBlank() }
        ?.title
        ?: currentItem?.toNewsItem()
            ?.takeIf { !it.title.isNullOrBlank() }
            ?.title
        ?: ""

    /**
     * Subscribes on the io scheduler and delivers on the main thread, so setting the LiveData
     * value in the handlers happens on the main thread.
     */
    override fun getMemberTempCode() {
        getTempCodeDisposable?.dispose()
        getTempCodeDisposable = memberModel.getTempCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ::handleMemberTempCode,
                        ::handleMemberTempCodeError)
    }

    override val nextSession: String? get() = recNewsRepository.nextSession

    override fun getPetMemberTempCode() {
        getPetTempCodeJob?.cancel()
        getPetTempCodeJob = this.viewModelScope.launch {
            // first() takes the first emitted bean and ends collection; any exception becomes an
            // empty-code bean whose message is the string resource text, or "" when that is null.
            val state = try {
                petMemberModel.getTempCode().first()
            } catch (e: Exception) {
                MemberXTempCodeBean(tempCode = "", resp = MemberXResponseBean(msg = stringRes.getErrorMessage(e) ?: ""))
            }
            // viewModelScope runs on the main dispatcher, so value can be set directly here.
            petMemberXTempCode.value = state
        }
    }

    override val petTempCode: LiveData<MemberXTempCodeBean?> get() = petMemberXTempCode

    override val tempCode: LiveData<MemberXTempCodeBean?> get() = memberXTempCode

    private fun handleMemberTempCode(tempCode: MemberXTempCodeBean) {

        memberXTempCode.value = tempCode
    }

    private fun handleMemberTempCodeError(e: Throwable) {
        // Mirrors the pet error path: an empty temp code with the error text, or "" when none is
        // found.
        memberXTempCode.value = MemberXTempCodeBean(tempCode = "", resp = MemberXResponseBean(msg = stringRes.getErrorMessage(e) ?: ""))
    }

    /**
     * Disposes the Rx subscriptions and releases the repository; coroutine jobs belong to
     * viewModelScope.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        getTempCodeDisposable?.dispose()
        recNewsRepository.release()
        requestPositionDisposable?.dispose()
    }

    /**
     * Disposing first means only the latest position request reaches the handlers, so an earlier
     * slower reply cannot override a newer one.
     */
    override fun requestList(newsId: Long, positionType: Short) {
        requestPositionDisposable?.dispose()
        requestPositionDisposable = recNewsRepository.requestNewsPosition(newsId, positionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ::handleRequestPosition,
                        ::handleRequestPositionError
                )
    }

    /**
     * The cache is written even for pages not on screen; the base, which feeds the view, is
     * updated only when the current item is a news with this id.
     */
    override fun setNewsContent(newsId: Long, newsContent: NewsContentBean?) {
        getNewsData(newsId).run {
            this.newsContentBean = newsContent
        }
        currentItem?.toNewsItem()
                ?.run {
                    if (this.id == newsId) {
                        super.setNewsContent(newsId, newsContent)
                    }
                }
    }

    /**
     * Same pattern as setNewsContent: cache always, base only for the current news id.
     */
    override fun setBookmarkBean(newsId: Long, bookmarkBean: MemberXBookmarkNewsBean?) {
        getNewsData(newsId).run {
            this.bookmarkBean = bookmarkBean
        }
        currentItem?.toNewsItem()
                ?.run {
                    if (this.id == newsId) {
                        super.setBookmarkBean(newsId, bookmarkBean)
                    }
                }
    }

    /**
     * The currentItem setter calls this with the cached or Initial state, and the id matches
     * there, so the base is updated on every page change.
     */
    override fun setCommentCountState(newsId: Long, state: CommentCountState) {
        getNewsData(newsId).run {
            this.commentCountState = state
        }
        currentItem?.toNewsItem()
                ?.run {
                    if (this.id == newsId) {
                        super.setCommentCountState(newsId, state)
                    }
                }
    }

    /**
     * Only one mood state is kept per news. The newsType is passed to the base but is not part of
     * the cache key, so a later type overwrites an earlier one.
     */
    override fun setNewsMoodCountListState(newsId: Long, newsType: Short, state: MoodCountListState) {
        getNewsData(newsId).run {
            this.moodCountListState = state
        }
        currentItem?.toNewsItem()
                ?.run {
                    if (this.id == newsId) {
                        super.setNewsMoodCountListState(newsId, newsType, state)
                    }
                }
    }

    companion object {
        /**
         * Passed to the cache model when it is injected.
         */
        private const val CACHE_SIZE = 4
    }

    private fun handleRequestPositionError(throwable: Throwable) {
        // Both position handlers delegate to NewsPagerHandler with this view model; only the first
        // argument differs between the error and success paths.
        NewsPagerHandler(4, this).invoke(throwable)
    }

    private fun handleRequestPosition(position: Int) {
        NewsPagerHandler(3, this).invoke(position)
    }

}
