/*
 * An RxJava Action that ends one of two loading states on a bookmark view model, chosen by the
 * mode passed at construction.
 */
package app.viewmodel.lambdas;

import io.reactivex.functions.Action;

import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel;

public final class BookmarkAction implements Action {
    public final BookmarkViewModel viewModel;
    public final int mode;

    public BookmarkAction(BookmarkViewModel viewCollector, int i) {
        this.mode = i;
        this.viewModel = viewCollector;
    }

    @Override
    public final void run() {
        // Mode 0 finishes sync loading. Mode 1 and every other value finish delete loading.
        switch (this.mode) {
            default:
                BookmarkViewModel.finishDeleteLoading(this.viewModel);
                return;
            case 1:
                BookmarkViewModel.finishDeleteLoading(this.viewModel);
                return;
            case 0:
                BookmarkViewModel.finishSyncLoading(this.viewModel);
        }
    }
}
