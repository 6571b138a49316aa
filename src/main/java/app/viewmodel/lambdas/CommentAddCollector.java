/*
 * A flow collector that sets the comment view model's action state to add-success on every emitted
 * value.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.state.CommentActionState;
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel;

/**
 * Marks a comment as successfully added once the response arrives.
 */
public final class CommentAddCollector implements FlowCollector {
    public final CommentViewModel viewModel;


    public CommentAddCollector(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        // The state is always built with null and 0. The emitted item is never read.
        viewModel.getActionState().setValue(new CommentActionState.AddCommentSuccess(null, 0));
        // Returning Unit right away means collection goes on without suspending.
        return Unit.INSTANCE;
    }
}
