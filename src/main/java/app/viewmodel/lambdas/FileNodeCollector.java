/*
 * Forwards each cache file node from a flow into the cache file view model's observable node
 * value, unchanged.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel;

public final class FileNodeCollector implements FlowCollector {
    public final CacheFileViewModel viewModel;

    public FileNodeCollector(CacheFileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        ICacheFileViewModel.FileNode fileNode = (ICacheFileViewModel.FileNode) t;
        // The emitted node is published as is, with no null or content check.
        viewModel.getCacheFileNode().setValue(fileNode);
        return Unit.INSTANCE;
    }
}
