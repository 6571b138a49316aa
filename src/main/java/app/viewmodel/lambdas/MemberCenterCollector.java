/*
 * A flow collector for MemberCenterViewModel that treats emitted values in one of two ways, chosen
 * by the kind given at construction. Kind 0 expects lists of benefit-store sections, and any other
 * kind expects temp-code beans that are wrapped and pushed into the main list.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel;
import net.lantetix.phone.widget.recyclerview.utils.PLPetTempCode;

/**
 * Feeds either the benefit store sections or the pet temp code into the member center view model.
 */
public final class MemberCenterCollector implements FlowCollector {
    public final int                   kind;
    public final MemberCenterViewModel viewModel;

    public MemberCenterCollector(MemberCenterViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    public final Object emit(Object item, Continuation continuation) {
        int i = kind;
        MemberCenterViewModel viewModel = this.viewModel;
        // Only 0 takes the list path. An item whose type does not match the chosen path throws
        // ClassCastException at the cast.
        if (i == 0) {
            viewModel.handleBenefitStoreSectionList((List) item);
        } else {
            MemberXTempCodeBean memberXTempCodeBean = (MemberXTempCodeBean) item;
            // The bean's temp code is wrapped in a PLPetTempCode, because that wrapper is the
            // value updateMainList receives.
            PLPetTempCode tempCode = new PLPetTempCode(memberXTempCodeBean.getTempCode());
            viewModel.updateMainList(tempCode);
        }
        return Unit.INSTANCE;
    }
}
