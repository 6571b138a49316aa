/*
 * Wraps each list of sections emitted by a flow in a success result on the feature tutorial view
 * model.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.SectionListResult;
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel;

public final class SectionsCollector implements FlowCollector {
    public final FeatureTutorialViewModel viewModel;

    public SectionsCollector(FeatureTutorialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        List sections = (List) t;
        // Every emission counts as success, even an empty list. No empty or error result is
        // produced here.
        viewModel.getSectionsResult().setValue(new SectionListResult.Success(sections));
        return Unit.INSTANCE;
    }
}
