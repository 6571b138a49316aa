/*
 * Backs a paged comment list for one target: the repository's paging stream is cached in
 * viewModelScope, then filtered, turned into rows and given separator rows before the UI collects
 * it. The UI feeds the adapter's load states back through setMainCommentsLoadStates, which derives
 * a page state, one-shot actions and, together with the isOtherLoading flag, a single isLoading
 * value. Each user action launches a helper that receives this ViewModel, so those helpers read
 * and write its shared state, such as expandedCommentId, pageState and actionState.
 * expandedCommentId must be set before a reload or reply request runs, because the row pipeline
 * reads it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map

import app.viewmodel.lambdas.CommentAddSuspendBlock
import app.viewmodel.lambdas.CommentDeleter
import app.viewmodel.lambdas.CommentReplyCountLoader
import app.viewmodel.lambdas.CommentReportLoader
import app.viewmodel.lambdas.CommentRowMapper
import app.viewmodel.lambdas.CommentVisibilityFilter
import app.viewmodel.lambdas.ReplyCountSyncer
import app.viewmodel.lambdas.ReportCommentCoroutine
import app.viewmodel.lambdas.SubCommentsLoader
import app.viewmodel.lambdas.commentReplyCollector
import app.viewmodel.lambdas.deleteAllComments
import app.viewmodel.lambdas.likeCommentSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.model.state.CommentPageState
import net.lantetix.phone.app.view.viewmodel.ICommentViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CommentViewModel(
    val session: Long,
    val target: CommentTargetBean,
) : ViewModel(), ICommentViewModel, KoinComponent {
    /**
     * Passed to the repository as its first Koin parameter.
     */
    val logTag: String = "CommentViewModel"

    val stringRes: IEtStringRes by inject()
    val memberX: IEtMemberX by inject()
    var expandedCommentId: String? = null // 目前展開的評論

    /**
     * With PAGE_SIZE 50, the first load asks for 100 items and each later page asks for 50.
     */
    val pagingConfig: PagingConfig = PagingConfig(
        pageSize = PAGE_SIZE,
        initialLoadSize = PAGE_SIZE * 2,
        enablePlaceholders = true
    )

    /**
     * Koin's inject is lazy, so the repository is resolved on first access, when pagingConfig and
     * the constructor values already exist.
     */
    val commentRepository: ICommentRepository by inject { parametersOf(logTag, pagingConfig, session, target) }

    /**
     * This scope is separate from viewModelScope and nothing here cancels its Job, so work
     * launched on it is not stopped when the ViewModel is cleared.
     */
    private val mainCoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Holds the last CombinedLoadStates passed in, so the next call can compare the old refresh
     * state with the new one.
     */
    val mainCommentLoadingState = MutableLiveData<CombinedLoadStates>()
    /**
     * Loading flag for work outside the main paging list; setupForLoading sets and clears it.
     */
    val isOtherLoading = MutableLiveData<Boolean>()
    private val _isLoading: MediatorLiveData<Boolean>

    override val pageState: SingleLiveData<CommentPageState> = SingleLiveData<CommentPageState>()
    override val actionState: SingleLiveData<CommentActionState> = SingleLiveData<CommentActionState>()

    /**
     * This runs after the property initializers above, so both LiveData sources exist before they
     * are added.
     */
    init {
        // loading 狀態由主評論載入狀態與其他操作的載入狀態合併而來
        _isLoading = MediatorLiveData<Boolean>().apply {
            // Each source combines its own new value with the other source's current value, so a
            // change in either one updates isLoading.
            addSource(mainCommentLoadingState) { states ->
                onLoadStatesChanged(states, isOtherLoading.value == true)
            }
            addSource(isOtherLoading) { isOther ->
                onLoadStatesChanged(mainCommentLoadingState.value, isOther == true)
            }
        }
    }

    //region get & set
    override val isLoading: MediatorLiveData<Boolean> get() = _isLoading
    //endregion

    override fun requestComments(): Flow<PagingData<CommentItemRow>> = commentRepository
        .requestComments()
        .cachedIn(viewModelScope)
        .map { pagingData ->
            pagingData
                .filterShowable()
                .map(CommentRowMapper(this)::map)
                .insertHeaderAndReplyCountRow()
        }

    //region paging utilities
    // 篩選可顯示評論
    private fun PagingData<CommentEntity>.filterShowable(): PagingData<CommentEntity> =
        filter(CommentVisibilityFilter(this@CommentViewModel))

    // 主評論下方插入頭部或回覆
    private fun PagingData<CommentItemRow>.insertHeaderAndReplyCountRow() = insertSeparators(
        terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
        generator = CommentReplyCountLoader(this@CommentViewModel)
    )

    /**
     * A comment can be deleted only when a member is logged in and the comment's mid equals that
     * member's userId.
     */
    private fun CommentEntity.isDeletable() = memberX.isLogin && mid == memberX.userId

    /**
     * Called when a refresh starts, so a reloaded list shows no expanded replies.
     */
    override fun reset() {
        expandedCommentId = null
    }

    /**
     * Internal wrapper that lets other code in this module use the private toRow extension.
     */
    internal fun toRow(entity: CommentEntity): CommentItemRow = entity.toRow()

    /**
     * isLiked is asked from the repository each time a row is built, so it follows the
     * repository's current like state, not a stored entity field.
     */
    private fun CommentEntity.toRow() = CommentItemRow.Comment(
        id = id,
        mid = mid,
        userName = userName,
        userImageUrl = userImageUrl,
        content = content,
        date = date,
        likeCount = likeCount,
        isPinned = isPinned,
        isEditor = isEditor,
        mainId = mainId,
        isLiked = commentRepository.isLiked(id, mainId),
        isDeletable = isDeletable(),
        isMocked = isMocked,
    )
    //endregion

    //region loading states
    private fun updatePageState(states: CombinedLoadStates) {
        val refreshLoadState = states.refresh
        // A refresh that is starting clears the expansion before the new page state is posted.
        val isRefreshing = refreshLoadState is LoadState.Loading
        if (isRefreshing) {
            reset()
        }

        val loadState = when (refreshLoadState) {
            is LoadState.NotLoading -> {
                // Either flag ends the list, e.g. refresh NotLoading with
                // source.append.endOfPaginationReached true gives Content(true).
                val isRefreshEndOfPagination = states.source.refresh.endOfPaginationReached
                val isAppendEndOfPagination = states.source.append.endOfPaginationReached
                CommentPageState.Content(isRefreshEndOfPagination || isAppendEndOfPagination)
            }

            is LoadState.Error -> {
                CommentPageState.Error(refreshLoadState.error)
            }

            is LoadState.Loading -> {
                // While a refresh is loading, the page state is posted as null.
                null
            }
        }
        pageState.value = loadState

        val append = states.append
        // An append failure is reported as a one-shot action and does not replace the page state.
        if (append is LoadState.Error) {
            actionState.value = CommentActionState.LoadMoreFail(append.error)
        }
    }

    private fun scrollToTopIfRefreshFinished(
        oldRefreshLoadSate: LoadState?,
        newRefreshLoadSate: LoadState?,
    ) {
        // ScrollToTop fires only on a Loading to NotLoading change; on the first call the old
        // state is null, and a refresh ending in Error fires nothing.
        val isOldLoading = oldRefreshLoadSate is LoadState.Loading
        val isNewNotLoading = newRefreshLoadSate is LoadState.NotLoading
        if (isOldLoading && isNewNotLoading) actionState.value = CommentActionState.ScrollToTop
    }
    //endregion

    //region onLoadStateChanged
    override fun setMainCommentsLoadStates(states: CombinedLoadStates) {
        // The page state is updated before the new states are stored, because the scroll check
        // needs the previous refresh state.
        updatePageState(states)

        val oldLoadState = mainCommentLoadingState.value
        scrollToTopIfRefreshFinished(oldRefreshLoadSate = oldLoadState?.refresh, newRefreshLoadSate = states.refresh)

        mainCommentLoadingState.value = states
    }

    fun onLoadStatesChanged(mainLoadStates: CombinedLoadStates?, isOtherLoading: Boolean) {
        // With refresh NotLoading, append Loading and no other work, this gives true; with null
        // states, only isOtherLoading counts.
        val isMainLoading = mainLoadStates?.refresh is LoadState.Loading || mainLoadStates?.append is LoadState.Loading
        isLoading.value = isMainLoading || isOtherLoading
    }
    //endregion

    override fun addComment(content: String) {
        viewModelScope.launch { CommentAddSuspendBlock(this@CommentViewModel, content).run() }
    }

    override fun requestReportList(id: String) {
        viewModelScope.launch { CommentReportLoader(this@CommentViewModel, id).load() }
    }

    override fun reportComment(id: String, reportId: String) {
        viewModelScope.launch(block = ReportCommentCoroutine(this, id, reportId))
    }

    override fun requestLike(id: String, mainId: String?, isLiked: Boolean) {
        viewModelScope.launch { likeCommentSuspend(id, mainId, isLiked, this@CommentViewModel) }
    }

    override fun deleteComment(id: String, mainId: String?) {
        viewModelScope.launch { CommentDeleter(this@CommentViewModel, id, mainId).deleteComment() }
    }

    override fun deleteAllComments() {
        // Launched on mainCoroutineScope, unlike the other actions, which use viewModelScope.
        mainCoroutineScope.launch { deleteAllComments(this@CommentViewModel) }
    }

    override fun replyComment(content: String, mainId: String, scrollPosition: Int) {
        viewModelScope.launch { commentReplyCollector(mainId, content, scrollPosition) }
    }

    override fun collapseComment() {
        // The expansion is cleared before invalidate, so the reloaded pages are built with no
        // expanded comment.
        expandedCommentId = null
        commentRepository.invalidate()
    }

    override fun expandComment(id: String) {
        // A failed request clears the expansion again through ExpandRepliesErrorHandler, so a
        // failed expand never leaves a stale expanded id.
        expandedCommentId = id // 要放在repository.requestReplies前面, downstream會用到它
        viewModelScope.launch { SubCommentsLoader(this@CommentViewModel, id)() }
    }

    internal fun expandRepliesError(mainId: String) {
        // Clearing the id first keeps the next reload from treating mainId as expanded.
        expandedCommentId = null
        actionState.value = CommentActionState.ExpandRepliesFail(
            false,
            Exception("[expandRepliesError], mainId=$mainId"),
        )
        // The reply count is synced to 0 in its own coroutine after the failure action is posted.
        viewModelScope.launch { ReplyCountSyncer(this@CommentViewModel, mainId).execute() }
    }

    /**
     * 提供 [this] coroutine 執行時的處理方式
     *
     * @receiver 會在 coroutine 執行期間顯示 loading
     */
    internal fun <T> setupForLoading(flow: Flow<T>): Flow<T> = flow
        .onStart { isOtherLoading.value = true }
        .onCompletion { isOtherLoading.value = false }

    //region companion
    companion object {
        /**
         * Page size used for later pages; the first load asks for twice this many items.
         */
        private const val PAGE_SIZE = 50
    }
    //endregion
}
