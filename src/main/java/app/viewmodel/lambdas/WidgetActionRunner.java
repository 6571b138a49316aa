/*
 * A RxJava Action that calls one of three static WidgetViewModel methods on a held view model,
 * chosen by kind.
 */
package app.viewmodel.lambdas;

import io.reactivex.functions.Action;

import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel;

/**
 * Runs one of the widget view model's completion callbacks, chosen by kind.
 */
public final class WidgetActionRunner implements Action {
    public final int             kind;
    public final WidgetViewModel viewModel;

    public WidgetActionRunner(WidgetViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    public final void run() {
        int i = kind;
        WidgetViewModel viewModel = this.viewModel;
        // Kind 0 calls p and kind 1 calls j. Any other value, including negatives, calls c.
        if (i == 0) {
            WidgetViewModel.p(viewModel);
        } else if (i == 1) {
            WidgetViewModel.j(viewModel);
        } else {
            WidgetViewModel.c(viewModel);
        }
    }
}
