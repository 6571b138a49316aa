/*
 * Stores each tab list emitted by a flow in the live frame view model's app data. In mode 0 it
 * also publishes the list to the view model's tab list. The mode is fixed at construction. For
 * every mode, emit casts the value to a List and hands it to handleTabList, where the mode takes
 * effect.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel;

public final class LiveFrameTabCollector implements FlowCollector {
    public final LiveFrameViewModel viewModel;
    public final int mode;

    public LiveFrameTabCollector(LiveFrameViewModel viewCollector, int i) {
        this.mode = i;
        this.viewModel = viewCollector;
    }

    // Mode 0 also shows the tabs; every mode stores them in the app data
    public final Object handleTabList(List list) {
        LiveFrameViewModel viewModel = this.viewModel;
        switch (this.mode) {
            default:
                // Modes other than 0, including 1, leave the visible tab list untouched and only
                // update the app data copy.
                LiveFrameViewModel._access$getAppData(viewModel).setCEventTabList(list);
                return Unit.INSTANCE;
            case 1:
                LiveFrameViewModel._access$getAppData(viewModel).setCEventTabList(list);
                return Unit.INSTANCE;
            case 0:
                // Both the visible list and the app data receive the same list reference.
                viewModel.getTabList().setValue(list);
                LiveFrameViewModel._access$getAppData(viewModel).setCEventTabList(list);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object obj;
        // All three branches do the same work, so the mode only matters inside handleTabList.
        switch (this.mode) {
            case 1:
                obj = handleTabList((List) value);
                break;
            case 0:
                obj = handleTabList((List) value);
                break;
            default:
                obj = handleTabList((List) value);
        }
        return obj;
    }
}
