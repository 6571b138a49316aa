/*
 * Flow collector that applies results to PetMemberProfileViewModel; kind 0 handles a logout
 * response, and other kinds handle a pair of district and member info.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

internal class PetMemberProfileCollector(private val viewModel: PetMemberProfileViewModel, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The response may be null and its content is not read; any emission shows the
                // logout toast and closes the page.
                value as MemberXResponseBean?

                viewModel.toast.value = viewModel.stringRes.toString(R.string.generic_settings_logout_done)
                viewModel.closePage.value = true
            }
            else -> {
                // Both pair elements may be null; a value that is not a Pair throws
                // ClassCastException.
                value as Pair<*, *>
                val districtInfo = value.first as AddressItemBean?
                val petMemberInfo = value.second as PetMemberInfoBean?
                viewModel.districtInfo.value = districtInfo
                viewModel.memberInfo.value = petMemberInfo
                viewModel.checkTaskState.call()
                viewModel.refreshUI()
            }
        }
    }
}
