package net.lantetix.phone.app.view.fragment

import androidx.paging.PagingData

internal class CommentPagingCollector(
    private val commentFragment: EtCommentFragment
) : suspend (PagingData<Any>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<Any>) {
        // Runs under collectLatest, so a newer PagingData can cancel this submit.
        commentFragment.commentListController.submitData(pagingData)
    }
}
