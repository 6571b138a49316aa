package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.state.CommentActionState;
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel;

public final class AddCommentCollector implements FlowCollector {
    public final String content;
    public final int commentIndex;
    public final CommentViewModel viewModel;

    public AddCommentCollector(CommentViewModel viewModel, String str, int i) {
        this.viewModel = viewModel;
        this.content = str;
        this.commentIndex = i;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        // The cast still requires a MemberXResponseBean value.
        MemberXResponseBean memberXResponseBean = (MemberXResponseBean) t;
        // The response bean is not read; success carries the content and index given at
        // construction.
        viewModel.getActionState().setValue(new CommentActionState.AddCommentSuccess(content, commentIndex));
        return Unit.INSTANCE;
    }
}
