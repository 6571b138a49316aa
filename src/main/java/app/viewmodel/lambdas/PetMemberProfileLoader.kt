package app.viewmodel.lambdas

import app.repository.callbacks.FallbackFlowEmitter
import kotlinx.coroutines.flow.FlowCollector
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
        // emits. Each emission is the pair the collector reads: district first, member info second.
        combine(
            viewModel.commonApiModel.flow()
                .getDistrictInfoFlow()
                .catch {
                    // Only district info errors get a fallback here; member info errors reach the
                    // outer catch and end the combined flow.
                    @Suppress("UNCHECKED_CAST")
                    FallbackFlowEmitter(3).emitFallback(
                        this as FlowCollector<Any?>,
                        it
                    )
                },
            viewModel.petMemberRepository.requestMemberInfo()
        ) { districtInfo, memberInfo -> districtInfo to memberInfo }
        .onStart {
            PetMemberProfileFlowCollector(viewModel)(this)
        }.onCompletion {
            // onCompletion sits before catch, so it sees any error before the error handler runs.
            PetMemberProfileFlowHandler(
                viewModel,
                1
            ).invokeByKind(this, it)
        }.catch {
            PetMemberProfileErrorHandler(viewModel).handleError(this, it)
        }.collect(
            PetMemberProfileCollector(
                viewModel,
                kind = 1
            )
        )
    }
}
