/*
 * When isLoading is true, hands the loading point-info bean to the view model; when false,
 * invoking it has no effect and emits nothing.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

class PetMemberLoadingStateSetter(private val isLoading: Boolean, private val viewModel: PetMemberCenterViewModel) {
    suspend operator fun invoke(emit: FlowCollector<*>) {
        if (isLoading) {
            viewModel.handlePointInfo(PointInfoBean.LOADING_BEAN)
        }
    }
}
