package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import sharedcallbacks.PetMemberProfileErrorHandler

class PetMemberInfoUpdater(
    private val viewModel: PetMemberProfileViewModel,
    private val oldInfo: PetMemberInfoBean,
    private val newInfo: PetMemberInfoBean,
    private val refresh: Boolean
) {

    /**
     * onCompletion sits before catch, so it sees any failure from the update or flatMapConcat as
     * its cause before the mode 10 handler deals with it. catch also takes errors thrown inside
     * onCompletion. onStart runs before the update is requested.
     */
    suspend fun load() {
        viewModel.petMemberRepository.updateMemberInfo(oldInfo, newInfo)
            .flatMapConcat(
                PetMemberProfileUpdater(
                    viewModel = viewModel
                )
            )
            .onStart(ProfileStateSetter(viewModel))
            .onCompletion(
                PetMemberProfileFlowHandler(
                    viewModel = viewModel,
                    mode = 2
                )
            )
            .catch(
                PetMemberProfileErrorHandler(
                    mode = 10,
                    viewModel = viewModel
                )
            )
            .collect(
                PetMemberProfileCollector2(
                    viewModel = viewModel,
                    newInfo = newInfo,
                    refresh = refresh
                )
            )
    }
}
