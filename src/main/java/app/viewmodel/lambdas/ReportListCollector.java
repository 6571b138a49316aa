/*
 * Publishes the list of report items for a target as a comment action state on the comment view
 * model.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.state.CommentActionState;
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel;

public final class ReportListCollector implements FlowCollector {
    public final String targetId;
    public final CommentViewModel viewModel;

    public ReportListCollector(CommentViewModel viewModel, String targetId) {
        this.viewModel = viewModel;
        this.targetId = targetId;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        List reportItems = (List) t;
        // An empty list gives GetReportListEmpty, which does not carry targetId. A non-empty list
        // is sent together with the targetId given at construction.
        viewModel.getActionState().setValue(reportItems.isEmpty() ? (CommentActionState) CommentActionState.GetReportListEmpty.INSTANCE : new CommentActionState.GetReportListSuccess(targetId, reportItems));
        return Unit.INSTANCE;
    }
}
