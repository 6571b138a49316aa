/*
 * Marks a comment report as successful on the comment view model whenever the flow emits a
 * response.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.state.CommentActionState;
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel;

public final class ReportCollector implements FlowCollector {
    public final CommentViewModel viewModel;

    public ReportCollector(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        MemberXResponseBean memberXResponseBean = (MemberXResponseBean) t;
        // The state is the shared ReportSuccess instance and carries no data from the response, so
        // each report sets the same value.
        viewModel.getActionState().setValue(CommentActionState.ReportSuccess.INSTANCE);
        return Unit.INSTANCE;
    }
}
