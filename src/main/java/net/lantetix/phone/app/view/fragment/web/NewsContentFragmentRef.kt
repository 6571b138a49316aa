/*
 * Adapts three fragment handlers to one function type, picking by kind: 0 handles comment count
 * state, 1 mood footer state, any other kind the mood row list.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

internal class NewsContentFragmentRef(private val receiver: NewsContentFragment, private val kind: Int) : (Any?)->Unit {

    /**
     * The argument is cast unchecked, so a value of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> receiver.handleCommentFooterState(p1 as CommentCountState)
        1 -> receiver.handleMoodFooterState(p1 as FooterMoodState)
        else -> receiver.handleMoodRowList(p1 as List<MoodItemRow>)
    }
}
