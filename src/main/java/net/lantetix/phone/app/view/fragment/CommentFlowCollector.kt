/*
 * Collects comment paging data from the view model and passes each page set to the fragment's list
 * controller.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest

internal class CommentFlowCollector(
    private val commentFragment: EtCommentFragment
) {

    suspend fun collect() {
        commentFragment
            .commentViewModel
            .requestComments()
            .collectLatest(CommentPagingCollector(commentFragment))
    }
}
