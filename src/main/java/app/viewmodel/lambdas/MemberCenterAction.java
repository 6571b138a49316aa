/*
 * An RxJava Action that runs one of three member center view model steps, picked by the mode
 * passed at construction.
 */
package app.viewmodel.lambdas;

import io.reactivex.functions.Action;

import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel;

public final class MemberCenterAction implements Action {
    public final MemberCenterViewModel viewModel;
    public final int mode;

    public MemberCenterAction(MemberCenterViewModel viewCollector, int i) {
        this.mode = i;
        this.viewModel = viewCollector;
    }

    @Override
    public final void run() {
        // Mode 0 clears the loading state and mode 1 marks the request finished. Any other value
        // refreshes all point data.
        switch (this.mode) {
            default:
                MemberCenterViewModel.refreshAllPointData(this.viewModel);
                return;
            case 1:
                MemberCenterViewModel.onRequestFinished(this.viewModel);
                return;
            case 0:
                MemberCenterViewModel.clearLoadingState(this.viewModel);
        }
    }
}
