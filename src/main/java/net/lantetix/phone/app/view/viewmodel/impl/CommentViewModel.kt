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
    val logTag: String = "CommentViewModel"

    val stringRes: IEtStringRes by inject()
    val memberX: IEtMemberX by inject()
    var expandedCommentId: String? = null // 目前展開的評論

    /**
     * The first load fetches 100 items (2 × 50), and each later page fetches 50.
     */
    val pagingConfig: PagingConfig = PagingConfig(
        pageSize = PAGE_SIZE,
        initialLoadSize = PAGE_SIZE * 2,
        enablePlaceholders = true
    )

    val commentRepository: ICommentRepository by inject { parametersOf({ this }) }

    private val mainCoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    val mainCommentLoadingState = MutableLiveData<CombinedLoadStates>()
    val isOtherLoading = MutableLiveData<Boolean>()
    private val _isLoading: MediatorLiveData<Boolean>

    override val pageState: SingleLiveData<CommentPageState> = SingleLiveData<CommentPageState>()
    override val actionState: SingleLiveData<CommentActionState> = SingleLiveData<CommentActionState>()

    init {
        // loading 狀態由主評論載入狀態與其他操作的載入狀態合併而來
        _isLoading = MediatorLiveData<Boolean>().apply {
            // isLoading is true while the main list refreshes or appends, or while any
            // setupForLoading flow runs.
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
                .map { entity -> entity.toRow() }
                .insertHeaderAndReplyCountRow()
        }

    //region paging utilities
    // 篩選可顯示評論
    private fun PagingData<CommentEntity>.filterShowable(): PagingData<CommentEntity> =
        filter { entity -> !entity.isDeleted && !entity.isBlocked && !entity.isCollapsed }

    // 主評論下方插入頭部或回覆
    private fun PagingData<CommentItemRow>.insertHeaderAndReplyCountRow() = insertSeparators(
        terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE
    ) { before: CommentItemRow?, after: CommentItemRow? ->
        when {
            // After the last comment of a main thread, a reply count row carries that comment's
            // replyCount.
            before is CommentItemRow.Comment && before.isLastOfMain -> CommentItemRow.ReplyCount.Reply(before.replyCount)

            // A header goes before the first comment only. With SOURCE_COMPLETE it appears once
            // the source reports the start of the list is reached.
            before == null && after is CommentItemRow.Comment -> CommentItemRow.ReplyCount.Header

            else -> null // 不插入
        }
    }

    /**
     * Deletable only for a logged-in user who wrote the comment.
     */
    private fun CommentEntity.isDeletable() = memberX.isLogin && mid == memberX.userId

    override fun reset() {
        expandedCommentId = null
    }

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
        val isRefreshing = refreshLoadState is LoadState.Loading
        // A new refresh discards the expanded comment, because the reloaded list starts collapsed.
        if (isRefreshing) {
            reset()
        }

        val loadState = when (refreshLoadState) {
            is LoadState.NotLoading -> {
                // Content is flagged as complete if either refresh or append reached the end. For
                // example, a first page shorter than requested ends pagination at refresh.
                val isRefreshEndOfPagination = states.source.refresh.endOfPaginationReached
                val isAppendEndOfPagination = states.source.append.endOfPaginationReached
                CommentPageState.Content(isRefreshEndOfPagination || isAppendEndOfPagination)
            }

            is LoadState.Error -> {
                CommentPageState.Error(refreshLoadState.error)
            }

            is LoadState.Loading -> {
                // While refreshing, pageState is set to null rather than keeping the previous
                // state.
                null
            }
        }
        pageState.value = loadState

        val append = states.append
        // Append errors are reported as a one-off action and leave the page state as Content.
        if (append is LoadState.Error) {
            actionState.value = CommentActionState.LoadMoreFail(append.error)
        }
    }

    private fun scrollToTopIfRefreshFinished(
        oldRefreshLoadSate: LoadState?,
        newRefreshLoadSate: LoadState?,
    ) {
        val isOldLoading = oldRefreshLoadSate is LoadState.Loading
        val isNewNotLoading = newRefreshLoadSate is LoadState.NotLoading
        if (isOldLoading && isNewNotLoading) actionState.value = CommentActionState.ScrollToTop
    }
    //endregion

    //region onLoadStateChanged
    override fun setMainCommentsLoadStates(states: CombinedLoadStates) {
        updatePageState(states)

        // The old state must be read before mainCommentLoadingState is overwritten below;
        // otherwise the Loading to NotLoading refresh transition could never be seen and
        // ScrollToTop would never fire.
        val oldLoadState = mainCommentLoadingState.value
        scrollToTopIfRefreshFinished(oldRefreshLoadSate = oldLoadState?.refresh, newRefreshLoadSate = states.refresh)

        mainCommentLoadingState.value = states
    }

    fun onLoadStatesChanged(mainLoadStates: CombinedLoadStates?, isOtherLoading: Boolean) {
        // Prepend loading is ignored, and a null state counts as not loading.
        val isMainLoading = mainLoadStates?.refresh is LoadState.Loading || mainLoadStates?.append is LoadState.Loading
        isLoading.value = isMainLoading || isOtherLoading
    }
    //endregion

    override fun addComment(content: String) {
        viewModelScope.launch {
            commentRepository.addComment(target = target, content = content, session = session)
                .setupForLoading()
                .catch { actionState.value = CommentActionState.AddCommentFail(it) }
                .collect { result -> actionState.value = result }
        }
    }

    override fun requestReportList(id: String) {
        viewModelScope.launch {
            commentRepository.getReportReasonList(id = id, session = session)
                .setupForLoading()
                .catch { actionState.value = CommentActionState.ReportListLoadFail(it) }
                .collect { reportList ->
                    actionState.value = CommentActionState.ReportListLoadSuccess(commentId = id, list = reportList)
                }
        }
    }

    override fun reportComment(id: String, reportId: String) {
        viewModelScope.launch {
            commentRepository.reportComment(
                commentId = id,
                session = session,
                reportItemId = reportId,
                otherReasonContent = null,
            )
                .setupForLoading()
                .catch { actionState.value = CommentActionState.ReportCommentFail(it) }
                .collect { reportResult ->
                    actionState.value =
                        CommentActionState.ReportCommentSuccess(commentId = id, reportResult = reportResult)
                }
        }
    }

    override fun requestLike(id: String, mainId: String?, isLiked: Boolean) {
        viewModelScope.launch {
            // Updates the local like count first. Negative means the comment is not in local data,
            // so nothing is sent to the server. Null skips this check and still sends the request.
            val newLikeCount = commentRepository.likeComment(id = id, isLiked = isLiked)

            if (newLikeCount != null && newLikeCount < 0) {
                val error = IllegalArgumentException("[likeComment], commentId=$id is not exist.")
                actionState.value = CommentActionState.DataError(error)
                return@launch
            }

            commentRepository
                .requestLike(target = target, id = id, isLiked = isLiked, session = session)
                .setupForLoading()
                .catch { error ->
                    commentRepository.updateLike(id = id, mainId = mainId, isLiked = !isLiked)
                    actionState.value = CommentActionState.LikeFail(error)
                }
                .collect { info ->
                    val isNeedSyncLikeCount = info.nLike != null && (info.nLike != newLikeCount)

                    val isCurrentLiked = commentRepository.isLiked(id = id, mainId = mainId)
                    val isNeedSyncLike = isCurrentLiked != isLiked

                    if (isNeedSyncLikeCount || isNeedSyncLike) {
                        val serverTotalLikeCount = if (isNeedSyncLikeCount) info.nLike else null
                        commentRepository.syncLike(
                            commentId = id,
                            serverTotalLikeCount = serverTotalLikeCount,
                            isLiked = isLiked,
                        )
                    } else {
                        commentRepository.push(info = info, id = id, mainId = mainId, isLiked = isLiked)
                    }
                }
        }
    }

    override fun deleteComment(id: String, mainId: String?) {
        viewModelScope.launch {
            commentRepository.deleteComment(id = id, mainId = mainId, session = session)
                .setupForLoading()
                .catch { actionState.value = CommentActionState.DeleteFail(it) }
                .collect { result -> actionState.value = result }
        }
    }

    override fun deleteAllComments() {
        // Runs in mainCoroutineScope, not viewModelScope, so this job is not cancelled when the
        // ViewModel is cleared.
        mainCoroutineScope.launch {
            commentRepository.hideAllLoadedComment()
                .setupForLoading()
                .collect { actionState.value = CommentActionState.HideSelfCommentSuccess }
        }
    }

    override fun replyComment(content: String, mainId: String, scrollPosition: Int) {
        viewModelScope.launch {
            val id = commentRepository.getTempId()

            val mainEntity = commentRepository.getCommentById(id = mainId)
                ?: throw NullPointerException("[replyMainComment], mainCommentEntity is null, mainId=$mainId")

            commentRepository.addFakeComment(
                id = id,
                mid = memberX.userId,
                fakeComment = content,
                mainId = mainId,
                mainComment = mainEntity,
            ).setupForLoading()
                .catch { actionState.value = CommentActionState.ReplyMainCommentFail(id, throwable = it) }
                .collect { pushInfo ->
                    actionState.value = CommentActionState.ReplyMainCommentSuccess(
                        scrollPosition = scrollPosition,
                        pushInfo = pushInfo,
                    )
                }
        }
    }

    override fun collapseComment() {
        expandedCommentId = null
        // Expansion is cleared before invalidate, so the reloaded pages are built without it.
        commentRepository.invalidate()
    }

    override fun expandComment(id: String) {
        // Any exception from requestReplies clears the expansion again through expandRepliesError,
        // so a failed expand never leaves a stale expanded id.
        expandedCommentId = id // 要放在repository.requestReplies前面, downstream會用到它
        viewModelScope.launch {
            try {
                commentRepository.requestReplies(id = id)
            } catch (e: Exception) {
                // Any failure is reported, the expansion is cleared and the partially loaded
                // replies are reset.
                expandRepliesError(mainId = id)
            }
        }
    }

    internal fun expandRepliesError(mainId: String?) {
        expandedCommentId = null
        actionState.value = CommentActionState.ExpandRepliesFail(
            false,
            Exception("[expandRepliesError], mainId=$mainId"),
        )
        // Reset runs in its own coroutine after the failure action is posted.
        viewModelScope.launch { commentRepository.resetReplies(mainId = mainId) }
    }

    /**
     * 提供 [this] coroutine 執行時的處理方式
     *
     * @receiver 會在 coroutine 執行期間顯示 loading
     */
    internal fun <T> Flow<T>.setupForLoading(): Flow<T> = this
        .onStart { isOtherLoading.value = true }
        .onCompletion { isOtherLoading.value = false }

    //region companion
    companion object {
        private const val PAGE_SIZE = 50
    }
    //endregion
}
