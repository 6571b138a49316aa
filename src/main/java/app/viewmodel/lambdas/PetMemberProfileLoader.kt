package app.viewmodel.lambdas

import app.repository.callbacks.FallbackFlowEmitter
import flows.FlowErrorHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberProfileLoader(
    val viewModel: PetMemberProfileViewModel
) {
    /**
     * Fetching all necessary profile data: district info and member info.
     */
    suspend fun load() {
        // combine emits only after both flows have produced a value, then again whenever either
        // emits.
        combine(
            viewModel.commonApiModel.flow()
                .districtInfoFlow
                .catch {
                    // Only district info errors get a fallback here; member info errors reach the
                    // outer catch and end the combined flow.
                    FallbackFlowEmitter(3).emitFallback(
                        this,
                        it
                    )
                },
            viewModel.petMemberRepository.requestMemberInfo(),
            FlowErrorHandler(5)
        ).onStart {
            PetMemberProfileFlowCollector(viewModel)(this)
        }.onCompletion {
            // onCompletion sits before catch, so it sees any error before the error handler runs.
            PetMemberProfileFlowHandler(
                viewModel,
                1
            )(collector = this, error = it)
        }.catch {
            PetMemberProfileErrorHandler(viewModel)(this, it)
        }.collect(
            PetMemberProfileCollector(
                viewModel,
                type = 1
            )
        )
    }
}
