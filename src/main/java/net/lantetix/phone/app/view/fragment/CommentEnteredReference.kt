/*
 * Adapts a two-argument function type to the fragment's onCommentEntered, passing on the typed
 * text and the optional reply target unchanged.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.EnterCommentView

class CommentEnteredReference(private val fragment: EtCommentFragment) :
        Function2<String, EnterCommentView.ReplyTarget?, Unit> {
    override fun invoke(text: String, target: EnterCommentView.ReplyTarget?) {
        fragment.onCommentEntered(text, target)
    }
}
