/*
 * Decides the next account merge step from the list of member accounts a flow emits, using the
 * login name and password captured at construction.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean;
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel;

public final class MergeAccountCollector implements FlowCollector {
    public final String loginName;
    public final String password;
    public final PetMemberMergeAccountViewModel viewModel;

    /**
     * str becomes the login name and str2 the password. Callers must pass them in that order,
     * because they are forwarded positionally to the merge request.
     */
    public MergeAccountCollector(PetMemberMergeAccountViewModel viewModel, String str, String str2) {
        this.viewModel = viewModel;
        this.loginName = str;
        this.password = str2;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        List memberList = (List) t;
        // No accounts opens the error dialog. Exactly one account is merged at once, with false as
        // the first argument. Two or more are published as an AccountCheckSuccess state holding
        // the whole list.
        switch (memberList.size()) {
            case 0:
                viewModel.getErrorDialog().call();
                break;
            case 1:
                viewModel.requestMergeAccount(false, ((PetMemberAccountInfoBean) CollectionsKt___CollectionsKt.first(memberList)).getMemberId(), loginName, password);
                break;
            default:
                viewModel.getResponseState().setValue(new IPetMemberMergeAccountViewModel.ResponseState.AccountCheckSuccess(memberList));
        }
        return Unit.INSTANCE;
    }
}
