/*
 * Declares the comment board of one target. Comments arrive as a Flow of PagingData rows, and page
 * state, action state and loading are exposed as LiveData. The calls add, reply to, like, report,
 * delete, expand and collapse comments; mainId is nullable on like and delete, so those calls may
 * name a main comment or none.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.model.state.CommentPageState
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * The comment board of one target (news or video).
 */
interface ICommentViewModel {
    val pageState: LiveData<CommentPageState>
    val actionState: LiveData<CommentActionState>
    val isLoading: LiveData<Boolean>

    /**
     * The screen passes the paging load states back through setMainCommentsLoadStates.
     */
    fun requestComments(): Flow<PagingData<CommentItemRow>>
    fun setMainCommentsLoadStates(states: CombinedLoadStates)
    fun reset()
    fun addComment(content: String)
    fun replyComment(content: String, mainId: String, scrollPosition: Int)
    fun requestLike(id: String, mainId: String?, isLiked: Boolean)
    fun requestReportList(id: String)
    fun reportComment(id: String, reportId: String)
    fun deleteComment(id: String, mainId: String?)
    fun deleteAllComments()
    fun expandComment(id: String)
    fun collapseComment()
}
