/*
 * Passes each list of push channels emitted by a flow to the generic settings view model's
 * handler, unchanged.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel;

public final class PushChannelsCollector implements FlowCollector {
    public final GenericSettingsViewModel viewModel;

    public PushChannelsCollector(GenericSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        List channels = (List) t;
        // No check is made here, so empty or null lists are left to handleGetPushChannels.
        viewModel.handleGetPushChannels(channels);
        return Unit.INSTANCE;
    }
}
