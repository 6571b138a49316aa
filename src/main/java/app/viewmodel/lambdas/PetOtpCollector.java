/*
 * Routes a flow's emission into the pet member register view model, by the mode fixed at
 * construction. Mode 0 hands a list to handleIssueStoreInfo, and every other mode stores an OTP
 * bean.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.PetOtpBean;
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel;

public final class PetOtpCollector implements FlowCollector {
    public final PetMemberRegisterViewModel viewModel;
    public final int mode;

    public PetOtpCollector(PetMemberRegisterViewModel viewModel, int i) {
        this.mode = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PetMemberRegisterViewModel viewModel = this.viewModel;
        Object obj;
        // Mode 1 and the default branch are identical, so any mode except 0 must receive a
        // PetOtpBean or the cast throws.
        switch (this.mode) {
            case 1:
                viewModel.getPetOtpBean().setValue((PetOtpBean) value);
                obj = Unit.INSTANCE;
                break;
            case 0:
                viewModel.handleIssueStoreInfo((List) value);
                obj = Unit.INSTANCE;
                break;
            default:
                viewModel.getPetOtpBean().setValue((PetOtpBean) value);
                obj = Unit.INSTANCE;
        }
        return obj;
    }
}
