package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

class PointInfoCollector(viewModel: PetMemberCenterViewModel) : FlowCollector<PointInfoBean> {
    private val viewModel: PetMemberCenterViewModel
    override suspend fun emit(value: PointInfoBean) {
        // keep the last good point info instead of replacing it with the error bean
        if (null == viewModel.etPetMember.pointInfo || value != PointInfoBean.ERROR_BEAN) {
            viewModel.etPetMember.pointInfo = value
        }
        // Runs even for the error bean, so the view model still reacts to a failure while the
        // stored info stays.
        viewModel.handlePointInfo(value)
    }

    init {
        this.viewModel = viewModel
    }
}
