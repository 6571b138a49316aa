/*
 * Supplies Koin with a parameter holder built from the pet member profile view model's tag, for a
 * dependency that is injected with parameters.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provides Koin parameters holding the view model's tag.
 */
class MemberParamsProvider(
    val viewModel: PetMemberProfileViewModel,
    val caseId: Int
) : Function0<ParametersHolder> {
    /**
     * Both caseId branches build the same holder, and tag is read on each call rather than at
     * construction.
     */
    override operator fun invoke(): ParametersHolder = when (caseId) {
        0 -> parametersOf(viewModel.tag)
        else -> parametersOf(viewModel.tag)
    }
}
