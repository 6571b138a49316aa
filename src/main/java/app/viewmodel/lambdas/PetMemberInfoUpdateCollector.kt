/*
 * A flow collector applies a member-info update response to the pet member profile view model. It
 * shows the response message and publishes the member info captured at construction. Then it
 * either closes the page or rechecks task state and refreshes account items.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberInfoUpdateCollector(viewModel: PetMemberProfileViewModel,
                                 memberInfo: PetMemberInfoBean,
                                 closeOnSuccess: Boolean) : FlowCollector<MemberXResponseBean> {
    private val viewModel: PetMemberProfileViewModel
    private val memberInfo: PetMemberInfoBean
    private val closeOnSuccess: Boolean
    override suspend fun emit(value: MemberXResponseBean) {
        viewModel.toast.setValue(value.msg)
        viewModel.memberInfo.setValue(memberInfo)
        // closeOnSuccess chooses between leaving the page and staying on it with refreshed task
        // and account data.
        if (closeOnSuccess) {
            viewModel.closePage.setValue(true)
        } else {
            viewModel.checkTaskState.call()
            viewModel.refreshAccountItems()
        }
    }

    init {
        this.viewModel = viewModel
        this.memberInfo = memberInfo
        this.closeOnSuccess = closeOnSuccess
    }
}
