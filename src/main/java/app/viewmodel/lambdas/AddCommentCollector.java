/*
 * Turns each value emitted by a flow into an add-comment success state on a comment view model,
 * using values fixed when the collector is built.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.state.CommentActionState;
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel;

public final class AddCommentCollector implements FlowCollector {
    public final String mainId;
    public final int scrollPosition;
    public final CommentViewModel viewModel;

    /**
     * mainId and scrollPosition are captured once, so every emission this collector receives
     * reports the same pair.
     */
    public AddCommentCollector(CommentViewModel viewModel, String mainId, int scrollPosition) {
        this.viewModel = viewModel;
        this.mainId = mainId;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        // The cast still runs, so a non-null value of any other type throws ClassCastException
        // before the state changes.
        MemberXResponseBean memberXResponseBean = (MemberXResponseBean) t;
        // The response bean is not read; success carries the main id and scroll position given at
        // construction.
        viewModel.getActionState().setValue(new CommentActionState.AddCommentSuccess(mainId, scrollPosition));
        return Unit.INSTANCE;
    }
}
