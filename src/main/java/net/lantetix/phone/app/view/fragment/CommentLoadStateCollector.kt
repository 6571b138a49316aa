/*
 * Passes every load state emitted by the list controller to the comment fragment, dropping
 * unfinished work when a newer state arrives.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.widget.recyclerview.controller.CommentListController

internal class CommentLoadStateCollector(
    private val controller: CommentListController,
    private val commentFragment: EtCommentFragment
) {

    suspend fun collect() {
        controller.loadStateFlow.collectLatest { commentFragment.setCommentLoadStates(it) }
    }
}
