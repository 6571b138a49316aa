/*
 * Handles three kinds of flow emission for the pet member center view model, chosen by the mode
 * fixed at construction. Mode 0 sorts and syncs a task list, then rebuilds the main list. Mode 1
 * updates discount info from a list. Any other mode reads a login code bean and emits a launch
 * result.
 */
package app.viewmodel.lambdas;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean;
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel;

public final class TaskListCollector implements FlowCollector {
    public final PetMemberCenterViewModel viewModel;
    public final int mode;

    public TaskListCollector(PetMemberCenterViewModel viewCollector, int i) {
        this.mode = i;
        this.viewModel = viewCollector;
    }

    // Mode 0 syncs the task list, any other mode updates the discount info
    public final Object handleTasks(List list) {
        PetMemberCenterViewModel viewModel = this.viewModel;
        switch (this.mode) {
            default:
                PetMemberCenterViewModel._access$updateDiscountInfo(viewModel, list);
                return Unit.INSTANCE;
            case 1:
                PetMemberCenterViewModel._access$updateDiscountInfo(viewModel, list);
                return Unit.INSTANCE;
            case 0:
                // taskActivated is refreshed from isTaskActivated before the sync, so it matches
                // the state at the moment this list arrives.
                viewModel.taskActivated = viewModel.isTaskActivated();
                // The list is sorted before it is synced, and only after the sync is the main list
                // rebuilt with false.
                PetMemberCenterViewModel._access$syncTasks(viewModel,
                        PetMemberCenterViewModel.access$getSortedTasks(viewModel, (Collection) list, 0));
                viewModel.buildMainList(false);
                // The task check is triggered only for a logged-in member. Otherwise the rebuilt
                // list is the only result.
                if (viewModel.getEtPetMember().isLogin())
                    viewModel.getCheckTaskState().call();
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object obj;
        // Modes 0 and 1 both expect a List and go through handleTasks. So handleTasks' default
        // branch is reached only from mode 1.
        switch (this.mode) {
            case 1:
                obj = handleTasks((List) value);
                break;
            case 0:
                obj = handleTasks((List) value);
                break;
            default:
                // Only the code is taken from the bean, and null is passed as the second argument
                // of emitLaunchResult.
                String code = ((PetAppLoginCodeBean) value).getCode();
                PetMemberCenterViewModel.Companion companion = PetMemberCenterViewModel.Companion;
                viewModel.emitLaunchResult(code, null);
                obj = Unit.INSTANCE;
        }
        return obj;
    }
}
