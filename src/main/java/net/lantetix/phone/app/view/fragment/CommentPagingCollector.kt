/*
 * Acts as the collector block for comment paging, and it suspends until the list controller has
 * accepted each PagingData.
 */
package net.lantetix.phone.app.view.fragment

import androidx.paging.PagingData
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

internal class CommentPagingCollector(
    private val commentFragment: EtCommentFragment
) : suspend (PagingData<CommentItemRow>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<CommentItemRow>) {
        commentFragment.commentListController.submitData(pagingData)
    }
}
