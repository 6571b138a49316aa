/*
 * A flow collector that turns each emitted member response into an account-merge-success state on
 * the merge view model.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel;

/**
 * Publishes a successful account merge with the response message.
 */
public final class MergeAccountSuccessCollector implements FlowCollector {
    public final PetMemberMergeAccountViewModel  viewModel;
    /**
     * This is fixed when the collector is built and copied into every state it publishes, whatever
     * the response holds.
     */
    public final boolean isSuccess;

    public MergeAccountSuccessCollector(PetMemberMergeAccountViewModel viewModel, boolean isSuccess) {
        this.viewModel = viewModel;
        this.isSuccess = isSuccess;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        // Only the message is read from the response. Its success flag, if it has one, plays no
        // part.
        MemberXResponseBean member = (MemberXResponseBean) item;
        IPetMemberMergeAccountViewModel.ResponseState.AccountMergeSuccess status = new IPetMemberMergeAccountViewModel.ResponseState.AccountMergeSuccess(isSuccess, member.getMsg());
        // Each emission replaces the current response state, so only the latest merge result stays
        // visible.
        viewModel.getResponseState().setValue(status);
        return Unit.INSTANCE;
    }
}
