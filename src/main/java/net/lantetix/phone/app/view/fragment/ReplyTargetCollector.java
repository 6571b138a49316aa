/*
 * Collects a Boolean flow for EtCommentFragment. When the flow emits true while the comment input
 * has a reply target and a scroll is pending, it clears the pending flag and scrolls the comment
 * list to the reply target's position. The flag is cleared before the scroll, so later true values
 * do nothing until the fragment sets it again.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.databinding.ActivityCommentBinding;
import net.lantetix.phone.widget.EnterCommentView;

public final class ReplyTargetCollector implements FlowCollector {
    public final EtCommentFragment fragment;

    public ReplyTargetCollector(EtCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ActivityCommentBinding binding = this.fragment.activityBinding;
        EnterCommentView enterCommentView;
        EnterCommentView.ReplyTarget replyTarget = null;
        // Either the binding or its comment view can be null, in which case replyTarget stays null
        // and no scroll happens.
        if (binding != null && (enterCommentView = binding.enterCommentView) != null) {
            replyTarget = enterCommentView.getReplyTarget();
        }
        if (booleanValue && replyTarget != null && this.fragment.pendingScrollOnKeyboardShown) {
            this.fragment.pendingScrollOnKeyboardShown = false;
            this.fragment.scrollToComment(replyTarget.getPosition(), false);
        }
        // Unit.INSTANCE is returned directly, so emit completes without suspending.
        return Unit.INSTANCE;
    }
}
