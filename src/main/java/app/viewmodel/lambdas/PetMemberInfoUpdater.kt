package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberInfoUpdater(
    private val viewModel: PetMemberProfileViewModel,
    private val oldInfo: PetMemberInfoBean,
    private val newInfo: PetMemberInfoBean,
    private val refresh: Boolean
) {

    /**
     * onCompletion sits before catch, so it sees any failure from the update or flatMapConcat as
     * its cause before the error handler deals with it. catch also takes errors thrown inside
     * onCompletion. onStart runs before the update is requested.
     */
    suspend fun load() {
        viewModel.petMemberRepository.updateMemberInfo(oldInfo, newInfo)
            .flatMapConcat { PetMemberProfileUpdater(viewModel)(it) }
            .onStart { ProfileStateSetter(viewModel).execute() }
            .onCompletion { PetMemberProfileFlowHandler(viewModel, 2).invokeByKind(this, it) }
            // As ErrorHandlerLambda's case 10: the view model shows the error.
            .catch { viewModel.handleInfoError(it) }
            .collect(
                PetMemberInfoUpdateCollector(
                    viewModel = viewModel,
                    memberInfo = newInfo,
                    closeOnSuccess = refresh
                )
            )
    }
}
