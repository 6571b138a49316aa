/*
 * Converts a comment count bean into a success state and stores it for the news item whose id was
 * given at construction.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.CommentCountBean;
import net.lantetix.phone.app.view.viewmodel.CommentCountState;
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel;

public final class CommentCountCollector implements FlowCollector {
    public final long newsId;
    public final NewsContentViewModel viewModel;

    public CommentCountCollector(NewsContentViewModel viewModel, long newsId) {
        this.viewModel = viewModel;
        this.newsId = newsId;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        CommentCountBean bean = (CommentCountBean) t;
        // Only count and flags are read from the bean. The state is filed under the constructor's
        // newsId, not under any id read from the response.
        CommentCountState.Success newState = new CommentCountState.Success(bean.getCount(), bean.getFlags());
        viewModel.setCommentCountState(newsId, newState);
        return Unit.INSTANCE;
    }
}
