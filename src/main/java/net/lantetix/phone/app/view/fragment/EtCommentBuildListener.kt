/*
 * After each Epoxy model build, re-checks the comment fragment's content state, but only while the
 * page state is Content; other states and null are ignored.
 */
package net.lantetix.phone.app.view.fragment

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import net.lantetix.phone.app.model.state.CommentPageState

class EtCommentBuildListener(private val fragment: EtCommentFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        when (fragment.commentViewModel.pageState.value) {
            is CommentPageState.Content -> fragment.checkContentState(true)
            else -> {}
        }
    }
}
