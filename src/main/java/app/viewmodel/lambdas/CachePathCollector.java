/*
 * Wraps each cache path emitted by a flow in a CacheSaved result on the video tutorial view model.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult;
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel;

public final class CachePathCollector implements FlowCollector {
    public final VideoTutorialViewModel viewModel;

    public CachePathCollector(VideoTutorialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        String path = (String) t;
        // No null or blank check is made, so whatever string arrives is wrapped and published.
        viewModel.getFetchCachePathResult().setValue(new FetchCachePathResult.CacheSaved(path));
        return Unit.INSTANCE;
    }
}
